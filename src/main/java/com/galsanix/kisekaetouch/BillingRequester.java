/*
 * Supplies the billing layer with the device's current id and SIM operator from DeviceIdentifier,
 * the two purchase endpoints, and a form poster for its HTTP requests.
 */
package com.galsanix.kisekaetouch;

import com.galsanix.drm.DeviceIdentifier;
import com.galsanix.inappbilling.BillingEnvironment;
import com.galsanix.kisekaelauncher.HttpUtil;

import java.util.List;

final class BillingRequester extends BillingEnvironment {
    /**
     * The singleton is fetched when this object is built, so DeviceIdentifier must already be
     * initialised.
     */
    DeviceIdentifier deviceIdentifier = DeviceIdentifier.getInstance();

    @Override
    public final String getImsi() {
        return this.deviceIdentifier.getCurrentId();
    }

    @Override
    public final String getOperator() {
        return this.deviceIdentifier.getSimOperator();
    }

    @Override
    public final byte[] postRequest(String url, List params) {
        return HttpUtil.postForm(url, params, 30000);
    }

    @Override
    public final String getInfoUrl() {
        return "https://d.vendor.example/kisekae_touch/api/android_market/purchase_info";
    }

    @Override
    public final String getCompleteUrl() {
        return "https://d.vendor.example/kisekae_touch/api/android_market/purchase_complete";
    }
}

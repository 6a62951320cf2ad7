/*
 * Handles the end of consuming a purchase. On success it shows the pending toast text, and on
 * failure it shows an error dialog; either way it then finishes the owning billing activity.
 */
package com.galsanix.peta;

import android.util.Log;
import android.widget.Toast;

import com.galsanix.billing.IabResult;
import com.galsanix.billing.PurchaseListener;
import com.galsanix.billing.Purchase;

final class ConsumeListener implements PurchaseListener {
	final PetaBillingActivity	activity;

	ConsumeListener(PetaBillingActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onPurchaseFinished(final Purchase purchase, final IabResult result) {
		Log.d(PetaBillingActivity.TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

		// if we were disposed of in the meantime, quit.
		//noinspection ConstantConditions
		if(activity.billingHelper == null) {
			// A null helper means onDestroy already disposed it, so the result is dropped.
			return;
		}

		if(result.isSuccess()) {
			Log.d(PetaBillingActivity.TAG, "Consumption successful. Provisioning.");
			// pendingItemId is a string resource id set by the inventory or purchase listener, so
			// the toast wording depends on which path started consumption.
			Toast.makeText(activity, activity.pendingItemId, Toast.LENGTH_LONG).show();
		}
		else {
			String error_msg = "Error while consuming: " + result;
			activity.complain(error_msg);
		}

		Log.d(PetaBillingActivity.TAG, "End consumption flow.");
		activity.finish();
	}
};

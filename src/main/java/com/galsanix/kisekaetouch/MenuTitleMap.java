/*
 * Map with one entry, the portal menu string resource id under the key "other".
 */
package com.galsanix.kisekaetouch;

import com.galsanix.kisekaetouch.am.R;

import java.util.HashMap;

final class MenuTitleMap extends HashMap {
    MenuTitleMap() {
        this.put("other", R.string.menu_kisekae_portal);
    }
}

/*
 * Map with one store link under the key "other"; AppSetup passes it as urlsByLocale.
 */
package com.galsanix.kisekaetouch;

import java.util.HashMap;

final class StoreUrlMap extends HashMap {
    StoreUrlMap() {
        this.put("other", "http://store.themestore-jp.example/redirect/app.php");
    }
}

/*
 * Maps the single key "other" to its store page URL, filled when the map is built.
 */
package com.galsanix.kisekaelauncher;

import java.util.HashMap;

/**
 * ストアURLのマップです。
 * 
 *
 */
final class StoreUrlMap extends HashMap {
	StoreUrlMap() {
		put("other", "http://download.store.example/kisekae_store2/store.html");
	}
}

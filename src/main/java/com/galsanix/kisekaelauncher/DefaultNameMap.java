/*
 * Maps the single key "other" to its name string resource ID, filled once when the map is built.
 */
package com.galsanix.kisekaelauncher;

import java.util.HashMap;

import com.galsanix.kisekaetouch.StringIds2;

/**
 * キーと名前の文字列リソースのマップです。
 * 
 *
 */
final class DefaultNameMap extends HashMap {
	DefaultNameMap() {
		put("other", StringIds2.name_other);
	}
}

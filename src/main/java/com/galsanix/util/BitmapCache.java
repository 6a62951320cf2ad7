package com.galsanix.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class BitmapCache {
	private static LinkedHashMap cache = new LinkedHashMap();
	private static int cacheSize = 0;
/**
 * Returns a cached image.
 * キャッシュされた画像を取得する。
 * @param key Cache key.
 * @return Cached data, or null if it does not exist.
 */
public static Bitmap get(final Object key) {
	final Bitmap value = (Bitmap)cache.get(key);
	if (null != value) {
		cache.remove(key);
		cache.put(key, value);
		return value;
	}
	return null;
}
/**
 * Stores an image to cache.
 * 画像をキャッシュに保存する。
 * @param key  Image key.
 * @param data Image to cache.
 */
public static void put(final Object key, final Bitmap data) {
	final Bitmap previous = (Bitmap)cache.get(key);
	if (null != previous) {
		cache.remove(key);
		cache.put(key, data);
		cacheSize += sizeOf(data) - sizeOf(previous);
		if (previous != data) {
			previous.recycle();
		}
		return;
	}
	final int DELTA = 0; 
	final ArrayList keys = new ArrayList();
	if (cacheSize > (3 * 1024 * 1024)) {
		final Set s = cache.entrySet();
		int i = 0; 
		for (final Iterator it = s.iterator(); it.hasNext(); ) {
			final Map.Entry e = (Map.Entry)it.next();
			if (i++ > DELTA) {
				break;
			}
			keys.add(e.getKey());
		}
		for (final Iterator it = keys.iterator(); it.hasNext(); ) {
			final Object oldKey = it.next();
			final Bitmap value = (Bitmap)cache.get(oldKey);
			if (null != value) {
				cacheSize -= sizeOf(value);
				value.recycle();
			}
			cache.remove(oldKey);
		}
	}
	cache.put(key, data);
	cacheSize += sizeOf(data);
}

private static int sizeOf(Bitmap b) {
	int pixelBits = (b.getConfig()==Bitmap.Config.ARGB_8888)?4:2;
	return b.getWidth()*b.getHeight()*pixelBits;
}
}

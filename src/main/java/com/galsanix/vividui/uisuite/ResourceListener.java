/*
 * Callbacks from resource loading: first the loaded map, later a completion notice.
 */
package com.galsanix.vividui.uisuite;

import java.util.HashMap;

public abstract interface ResourceListener {
	public abstract boolean loadResources(HashMap resources);

	public abstract void onLoadComplete();
}

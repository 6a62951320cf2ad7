/*
 * Interface with a single no-argument, no-result callback, onUpdate.
 */
package com.galsanix.vividui.uisuite;

public abstract interface FrameListener {
	public abstract void onUpdate();
}

/*
 * Runs on the start handler after loading: calls RuntimeLibrary.loadResource, then tells the
 * listener that loading is complete.
 */
package com.galsanix.vividui.uisuite;

final class LoadRunnable implements Runnable {
	final ResourceLoadThread owner;

	LoadRunnable(ResourceLoadThread loadThread) {
		this.owner = loadThread;
	}

	public final void run() {
		RuntimeLibrary.loadResource();
		this.owner.listener.onLoadComplete();
	}
}

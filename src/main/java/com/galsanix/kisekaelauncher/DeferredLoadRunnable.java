/*
 * Starts the runtime loading for one pending argument, calling prepareRuntime first because
 * startLoading reads runtime and kisekaeCache.
 */
package com.galsanix.kisekaelauncher;

final class DeferredLoadRunnable implements Runnable {
	final Launcher launcher;
	final String pendingArg;
	
	DeferredLoadRunnable(final Launcher launcher, final String pendingArg) {
		super();
		this.launcher = launcher;
		this.pendingArg = pendingArg;
	}
	
	public final void run() {
		this.launcher.prepareRuntime();
		this.launcher.runtime.startLoading(this.launcher, this.launcher.kisekaeCache, pendingArg, this.launcher);
		// Clears the pending task on the view so this load does not run a second time.
		this.launcher.runtimeView.setPendingTask((Runnable)null);
	}
}

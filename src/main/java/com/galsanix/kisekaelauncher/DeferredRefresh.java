/*
 * Suspends and then resumes the runtime view, so the view is restarted in one pass.
 */
package com.galsanix.kisekaelauncher;

final class DeferredRefresh implements Runnable {
	final Launcher launcher;
	
	DeferredRefresh(final Launcher launcher) {
		super();
		this.launcher = launcher;
	}
	
	public final void run() {
		this.launcher.runtimeView.suspend();
		this.launcher.runtimeView.resume();
	}
}

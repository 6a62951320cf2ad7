/*
 * Posted back through the task's handler, so the view's cell setup runs on that handler's thread.
 */
package com.galsanix.kisekaelauncher;

final class LoadAddonFinishRunnable implements Runnable {
	final LoadAddonThreadRunnable thread;

	LoadAddonFinishRunnable(LoadAddonThreadRunnable thread) {
		super();
		this.thread = thread;
	}

	public final void run() {
		this.thread.task.view.setupCells();
	}
}

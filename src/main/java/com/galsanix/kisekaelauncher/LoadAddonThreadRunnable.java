/*
 * Worker body for LoadAddonTask: posts the finish step to the task's handler instead of running
 * cell setup here.
 */
package com.galsanix.kisekaelauncher;

final class LoadAddonThreadRunnable implements Runnable {
	final LoadAddonTask task;

	LoadAddonThreadRunnable(LoadAddonTask task) {
		super();
		this.task = task;
	}

	public final void run() {
		LoadAddonFinishRunnable r = new LoadAddonFinishRunnable(this);
		task.handler.post(r);
	}
}

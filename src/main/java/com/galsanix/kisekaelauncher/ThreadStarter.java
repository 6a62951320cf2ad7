/*
 * Runs licenseCheckTask on a new thread each time it is run.
 */
package com.galsanix.kisekaelauncher;

final class ThreadStarter implements Runnable {
	final Launcher launcher;
	
	ThreadStarter(final Launcher launcher)
	{
		super();
		this.launcher = launcher;
	}
	
	public final void run()
	{
        new Thread(this.launcher.licenseCheckTask).start();
	}
}

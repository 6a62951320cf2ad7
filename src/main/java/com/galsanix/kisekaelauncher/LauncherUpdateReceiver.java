/*
 * Passes every received broadcast on to Launcher.handleUpdate, ignoring the intent.
 */
package com.galsanix.kisekaelauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LauncherUpdateReceiver extends BroadcastReceiver {
	final Launcher launcher;
	
	private LauncherUpdateReceiver(final Launcher launcher) {
		super();
		this.launcher = launcher;
	}
	
	public final void onReceive(final Context context, final Intent intent) {
		this.launcher.handleUpdate();
	}
	
	/**
	 * The byte argument is unused; this constructor only forwards to the private one.
	 */
	LauncherUpdateReceiver(final Launcher launcher, final byte b)
	{
		this(launcher);
	}
}

/*
 * Runs the launcher's startup refresh whenever this receiver gets a broadcast.
 */
package com.galsanix.kisekaelauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StartupRefreshReceiver extends BroadcastReceiver {
	final Launcher launcher;
	
	StartupRefreshReceiver(final Launcher launcher)
	{
		super();
		this.launcher = launcher;
	}
	
	/**
	 * The intent is ignored; every broadcast runs refreshOnStartup.
	 */
	public final void onReceive(final Context context, final Intent intent) {
		this.launcher.refreshOnStartup();
	}
}

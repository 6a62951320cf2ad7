/*
 * On any broadcast, starts DummyActivity from the launcher activity; the broadcast's context is
 * used only to build the intent.
 */
package com.galsanix.kisekaelauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DummyLaunchReceiver extends BroadcastReceiver {
	final Launcher launcher;
	
	DummyLaunchReceiver(final Launcher launcher)
	{
		super();
		this.launcher = launcher;
	}
	
	public final void onReceive(final Context context, final Intent intent) {
		final Intent dummy = new Intent(context, DummyActivity.class);
		launcher.startActivity(dummy);
	}
}

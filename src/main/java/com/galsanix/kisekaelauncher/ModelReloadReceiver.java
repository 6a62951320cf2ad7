/*
 * Rebuilds launcher items on any broadcast: it clears the shared item store, lets the launcher
 * reset its model state, then reloads items.
 */
package com.galsanix.kisekaelauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ModelReloadReceiver extends BroadcastReceiver {
	final Launcher launcher;
	
	ModelReloadReceiver(final Launcher launcher)
	{
		super();
		this.launcher = launcher;
	}
	
	public final void onReceive(final Context context, final Intent intent) {
		Launcher.itemStore.reset();
		this.launcher.onModelReset();
		this.launcher.reloadItems();
	}
}

/*
 * Passes every content change it observes on to Launcher.onSettingsChanged.
 */
package com.galsanix.kisekaelauncher;

import android.database.ContentObserver;
import android.os.Handler;

final class SettingsObserver extends ContentObserver {
	final Launcher launcher;
	
	public SettingsObserver(final Launcher launcher)
	{
		// The Handler is bound to the constructing thread's looper, so onChange runs there;
		// building it off a looper thread fails.
		super(new Handler());
		this.launcher = launcher;
	}
	
	public final void onChange(final boolean selfChange)
	{
		this.launcher.onSettingsChanged();
	}
}

/*
 * Calls onWidgetsReset on every observed change; the Handler made in the constructor ties delivery
 * to the constructing thread's Looper.
 */
package com.galsanix.kisekaelauncher;

import android.database.ContentObserver;
import android.os.Handler;

final class SettingsObserver2 extends ContentObserver {
	final Launcher launcher;

	public SettingsObserver2(Launcher launcher) {
		super(new Handler());
		this.launcher = launcher;
	}

	@Override
	public final void onChange(boolean selfChange) {
		this.launcher.onWidgetsReset();
	}
}

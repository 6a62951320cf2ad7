/*
 * Sets the DontDecodeContents preference to false for any button that has this listener.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;

import com.galsanix.settings.KisekaePreference;

final class SettingClickListener implements DialogInterface.OnClickListener {
	final Launcher launcher;
	
	SettingClickListener(final Launcher launcher) {
		super();
		this.launcher = launcher;
	}
	
	public final void onClick(final DialogInterface dialog, final int which) {
		KisekaePreference.setDontDecodeContents(this.launcher.getApplicationContext(), false);
	}
}

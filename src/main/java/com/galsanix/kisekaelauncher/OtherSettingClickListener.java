/*
 * Sets the DontChangesContents preference to false for any button that has this listener.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;

import com.galsanix.settings.KisekaePreference;

final class OtherSettingClickListener implements DialogInterface.OnClickListener {
	final Launcher launcher;
	
	OtherSettingClickListener(final Launcher launcher) {
		super();
		this.launcher = launcher;
	}
	
	public final void onClick(final DialogInterface dialog, final int which) {
		KisekaePreference.setDontChangesContents(this.launcher.getApplicationContext(), false);
	}
}

/*
 * Dialog button handler that marks the welcome message as shown, whichever button was pressed.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;

import com.galsanix.settings.KisekaePreference;

final class PreferenceResetClickListener implements DialogInterface.OnClickListener {
	final Launcher launcher;
	
	PreferenceResetClickListener(final Launcher launcher) {
		super();
		this.launcher = launcher;
	}
	
	public final void onClick(final DialogInterface dialog, final int which) {
		KisekaePreference.markWelcomeMessageShown(this.launcher);
	}
}

/*
 * When the dialog is cancelled, sets the DontChangesContents preference back to false.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;

import com.galsanix.settings.KisekaePreference;

final class OtherSettingCancelListener implements DialogInterface.OnCancelListener {
	final Launcher launcher;
	
	OtherSettingCancelListener(final Launcher launcher) {
		super();
		this.launcher = launcher;
	}
	
	public final void onCancel(final DialogInterface dialog)
	{
		KisekaePreference.setDontChangesContents(this.launcher.getApplicationContext(), false);
	}
}

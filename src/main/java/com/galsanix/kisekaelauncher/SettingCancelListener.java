/*
 * When the dialog is cancelled, sets the DontDecodeContents preference back to false.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;

import com.galsanix.settings.KisekaePreference;

final class SettingCancelListener implements DialogInterface.OnCancelListener
{
	final Launcher launcher;
	
	SettingCancelListener(final Launcher launcher) {
		super();
		this.launcher = launcher;
	}
	
	public final void onCancel(final DialogInterface dialog)
	{
		KisekaePreference.setDontDecodeContents(this.launcher.getApplicationContext(), false);
	}
}

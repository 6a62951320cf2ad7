/*
 * Handles the welcome dialog button by marking the welcome as shown and opening the theme selector
 * with the selected theme.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;
import android.content.Intent;

import com.galsanix.drm.ThemeInfo;
import com.galsanix.settings.KisekaePreference;

final class WelcomeClickListener implements DialogInterface.OnClickListener {
	final Launcher launcher;
	
	WelcomeClickListener(final Launcher launcher) {
		super();
		this.launcher = launcher;
	}
	
	public final void onClick(final DialogInterface dialog, final int which) {
		KisekaePreference.markWelcomeMessageShown(this.launcher);
		final Intent nextIntent = new Intent(this.launcher, SelectorActivity.class);
		// The welcome extra and the selected theme name are both read by SelectorActivity.
		nextIntent.putExtra("com.galsanix.kisekae.extras.welcome", true);
		nextIntent.putExtra("com.galsanix.kisekae.extras.selected_name", ThemeInfo.getSelected(this.launcher));
		// Request code 4096 identifies this selector result when it comes back to the launcher.
		this.launcher.startActivityForResult(nextIntent, 4096);
	}
}

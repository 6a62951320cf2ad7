/*
 * Saves the tapped home-key option and closes the list. which indexes the values array from
 * DefaultHomeDialog, so tapping the second row (which 1) stores values[1], "2", under
 * "kisekae.homekey_func".
 */
package com.galsanix.settings;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class HomeKeyClickListener implements DialogInterface.OnClickListener {
	final SharedPreferences preferences;
	final String[] values;
	HomeKeyClickListener(final SharedPreferences preferences, final String[] values) {
		this.preferences = preferences;
		this.values = values;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final SharedPreferences.Editor editor = preferences.edit();
		editor.putString("kisekae.homekey_func", values[which]);
		editor.commit();
		dialog.dismiss();
	}
}

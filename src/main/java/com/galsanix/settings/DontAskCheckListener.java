/*
 * Saves the don't-ask checkbox state to "kisekae.dont_ask_default" as soon as it changes;
 * DefaultHomeDialog reads this flag to skip forced prompts.
 */
package com.galsanix.settings;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class DontAskCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SharedPreferences preferences;
	DontAskCheckListener(final SharedPreferences prefs) {
		preferences = prefs;
	}
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		final SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("kisekae.dont_ask_default", isChecked);
		editor.commit();
	}
}

/*
 * Preference click handler that shows an AddonDialog built on the stored context and returns true,
 * so the click counts as handled.
 */
package com.galsanix.settings;

import android.content.Context;
import android.preference.Preference;

final class AddonInfoClickListener implements Preference.OnPreferenceClickListener
{
	final AddonPreference preference;
	final Context context;
	
	AddonInfoClickListener(AddonPreference preference, Context context) {
		this.preference = preference;
		this.context = context;
	}
	
	@Override
	public final boolean onPreferenceClick(Preference p) {
		new AddonDialog(context).show();
		return true;
	}
}

/*
 * When the preference is clicked, opens the IconList activity through the owning
 * KisekaePreference. Any exception from starting it is swallowed, and returning true always
 * reports the click as handled.
 */
package com.galsanix.settings;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

import com.galsanix.packages.IconList;

final class IconListPreferenceListener implements Preference.OnPreferenceClickListener {
	final KisekaePreference preference;
	final Context context;

	IconListPreferenceListener(KisekaePreference preference, Context context) {
		this.preference = preference;
		this.context = context;
	}
	@Override
	public boolean onPreferenceClick(Preference clickedPreference) {
		try{
		Intent i = new Intent(context, IconList.class);
		preference.startActivity(i);

		}catch (Exception e) {
		}
		return true;
	}
}

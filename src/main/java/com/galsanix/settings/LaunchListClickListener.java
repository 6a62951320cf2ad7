/*
 * Opens the LaunchList activity through the owning KisekaePreference activity when clicked. Any
 * failure to start it, such as a missing activity, is swallowed, and the click is always reported
 * as handled.
 */
package com.galsanix.settings;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

import com.galsanix.packages.LaunchList;

final class LaunchListClickListener implements Preference.OnPreferenceClickListener
{
	final KisekaePreference preference;
	final Context context;
	
	LaunchListClickListener(KisekaePreference preference, Context context) {
		this.preference = preference;
		this.context = context;
	}
	
	@Override
	public final boolean onPreferenceClick(Preference p) {
		try {
			Intent i = new Intent(context, LaunchList.class);
			preference.startActivity(i);
		} catch (Exception e) {
			// NOP
		}
		return true;
	}
}

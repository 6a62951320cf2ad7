/*
 * Starts ReportDeviceInformation from the KisekaePreference activity, which serves as the Context,
 * with a "redownload" extra set to "anything"; returns false so the click is not consumed.
 */
package com.galsanix.settings;

import android.content.Intent;
import android.preference.Preference;

import com.galsanix.downloader.ReportDeviceInformation;

final class ReportClickListener implements Preference.OnPreferenceClickListener
{
	final KisekaePreference preference;
	
	ReportClickListener(KisekaePreference preference) {
		this.preference = preference;
	}
	
	@Override
	public final boolean onPreferenceClick(Preference p) {
		Intent downloaderIntent = new Intent(preference, ReportDeviceInformation.class);
		downloaderIntent.putExtra("redownload", "anything");
		preference.startActivity(downloaderIntent);
		return false;
	}
}

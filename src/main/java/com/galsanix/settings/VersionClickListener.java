/*
 * Shows a dialog with the app name and this package's version name when the preference is clicked,
 * returning false so the click is not consumed.
 */
package com.galsanix.settings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.Preference;

import com.galsanix.util.KeyFilterAlertBuilder;
import com.galsanix.kisekaetouch.StringIds2;

final class VersionClickListener implements Preference.OnPreferenceClickListener
{
	final KisekaePreference preference;
	final Context context;
	
	VersionClickListener(KisekaePreference preference, Context context) {
		this.preference = preference;
		this.context = context;
	}
	
	@Override
	public final boolean onPreferenceClick(Preference p) {
		PackageManager pm = preference.getPackageManager();
		String version = "";
		
		try {
			// Flags 0 asks for basic package info; if the lookup throws, version keeps its initial
			// value and the dialog is still shown.
			PackageInfo i = pm.getPackageInfo(preference.getPackageName(), 0);
			version = i.versionName;
		} catch (Exception e) {
			// NOP
		}
		
		// The message format receives the app name first and the version second.
		new KeyFilterAlertBuilder(context)
			.setTitle(StringIds2.versionTitle)
			.setMessage(preference.getString(StringIds2.versionMessageFormat,
			     preference.getString(StringIds2.appName),
			     version))
			.setPositiveButton(StringIds2.okButton, null)
			.show();
		
		return false;
	}
}

/*
 * Preference activity built from an XML resource; after inflating it, it looks up the group keyed
 * "parent" and hands it to PreferenceKeyHelper.resolveSystemPreference for the sync and search
 * entries.
 */
package com.galsanix.settings;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;

import com.galsanix.kisekaetouch.StringIds;

public class Settings extends PreferenceActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(StringIds.secondaryStringRes);
		
        PreferenceGroup parent = (PreferenceGroup)findPreference("parent");
		PreferenceKeyHelper.resolveSystemPreference(this, parent, "sync_settings");
		PreferenceKeyHelper.resolveSystemPreference(this, parent, "search_settings");		
	}

	@Override 
	protected void onResume()
	{
		super.onResume();
	}
}

/*
 * Click handler that starts the AddonPreference activity, using the launcher taken from the
 * AddonView's reference as context; once that reference is cleared, clicks do nothing.
 */
package com.galsanix.kisekaelauncher;

import android.content.Intent;
import android.view.View;

import com.galsanix.settings.AddonPreference;

final class OpenPreferenceClickListener implements View.OnClickListener {
	final AddonView view;
	
	OpenPreferenceClickListener(AddonView view){
		this.view = view;
	}
	
	@Override
	public final void onClick(View v){
        Launcher launcher3 = (Launcher)view.launcherRef.get();
        if(launcher3 != null) {
        	launcher3.startActivity(new Intent(launcher3, AddonPreference.class));
        }
	}

}

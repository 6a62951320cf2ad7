/*
 * Click handler that starts the AddonList activity, using the launcher taken from the AddonView's
 * reference as context; once that reference is cleared, clicks do nothing.
 */
package com.galsanix.kisekaelauncher;

import android.content.Intent;
import android.view.View;

final class OpenAddonListClickListener implements View.OnClickListener {
	final AddonView view;
	
	OpenAddonListClickListener(AddonView view){
		this.view = view;
	}
	
	@Override
	public final void onClick(View v){
        Launcher launcher2 = (Launcher)view.launcherRef.get();
        if(launcher2 != null) {
        	launcher2.startActivity(new Intent(launcher2, AddonList.class));
        }
	}

}

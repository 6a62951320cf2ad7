/*
 * Click handler that shows an AddonDialog over the launcher taken from the AddonView's reference;
 * once that reference is cleared, clicks do nothing.
 */
package com.galsanix.kisekaelauncher;

import android.view.View;

import com.galsanix.settings.AddonDialog;

final class OpenDialogClickListener implements View.OnClickListener {
	final AddonView view;
	
	OpenDialogClickListener(AddonView view){
		this.view = view;
	}
	
	@Override
	public final void onClick(View v) {
        Launcher launcher = (Launcher)view.launcherRef.get();
        if(launcher != null) {
        	AddonDialog adddialog = new AddonDialog(launcher);
        	// Feature 1 is Window.FEATURE_NO_TITLE, and it is requested before show so the dialog
        	// is built without a title bar.
        	adddialog.requestWindowFeature(1);
        	adddialog.show();
        }
	}

}

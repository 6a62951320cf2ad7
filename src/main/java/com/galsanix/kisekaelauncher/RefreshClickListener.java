/*
 * Click handler whose only action is calling hide on the target AddonView, whichever view was
 * clicked.
 */
package com.galsanix.kisekaelauncher;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final AddonView owner;
	final AddonView target;
	
	RefreshClickListener(AddonView owner, AddonView target){
		this.owner = owner;
		this.target = target;
	}
	
	@Override
	public final void onClick(View v) {
        target.hide();
	}
}

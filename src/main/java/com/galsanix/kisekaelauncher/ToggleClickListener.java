/*
 * Toggles the add-on view: hides it when shown, otherwise shows it.
 */
package com.galsanix.kisekaelauncher;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
	final Launcher launcher;
	
	ToggleClickListener(final Launcher launcher)
	{
		super();
		this.launcher = launcher;
	}
	
	public final void onClick(final View view) {
		if (this.launcher.addonView.isShown()) {
			this.launcher.hideAddonView();
		}
		else {
			this.launcher.showAddonView(true);
		}
	}
}

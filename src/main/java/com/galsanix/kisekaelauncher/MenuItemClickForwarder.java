/*
 * Turns a menu item click into a click on the launcher's add-on action button.
 */
package com.galsanix.kisekaelauncher;

import android.view.MenuItem;

final class MenuItemClickForwarder implements MenuItem.OnMenuItemClickListener {
	final Launcher launcher;
	
	MenuItemClickForwarder(final Launcher launcher) {
		super();
		this.launcher = launcher;
	}
	
	public final boolean onMenuItemClick(final MenuItem item) {
		this.launcher.addonActionButton.performClick();
		// Returning true marks the click as handled, so the menu does no further dispatch.
		return true;
	}
}

/*
 * Menu listener that shows the info screen for the ThemeInfo currently selected in the activity's
 * gallery.
 */
package com.galsanix.kisekaelauncher;

import android.view.MenuItem;

import com.galsanix.drm.ThemeInfo;

final class ItemMenuActionListener implements MenuItem.OnMenuItemClickListener {

	final SelectorActivity activity;


	ItemMenuActionListener(SelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		final int pos = this.activity.gallery.getSelectedItemPosition();
		SelectorActivity.showThemeInfo(this.activity, (ThemeInfo) this.activity.gallery.getAdapter().getItem(pos));

		return true;
	}

}

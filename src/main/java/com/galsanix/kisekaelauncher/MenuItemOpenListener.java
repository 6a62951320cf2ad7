/*
 * Menu listener that calls ExpirationDate.createValidDateFile with the selected gallery theme's id
 * and a null second argument.
 */
package com.galsanix.kisekaelauncher;

import android.view.MenuItem;

import com.galsanix.drm.ExpirationDate;
import com.galsanix.drm.ThemeInfo;

final class MenuItemOpenListener implements MenuItem.OnMenuItemClickListener {

	final SelectorActivity activity;


	MenuItemOpenListener(SelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int pos = this.activity.gallery.getSelectedItemPosition();
		ThemeInfo cd = (ThemeInfo) this.activity.gallery.getAdapter().getItem(pos);

		ExpirationDate.createValidDateFile(cd.getThemeId(), null);

		return true;
	}

}

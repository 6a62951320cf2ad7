/*
 * Handles the theme menu item that may lead to deletion: it looks up the gallery's selected
 * ThemeInfo and asks SelectorActivity.showConfirmDialog to confirm, passing the theme's directory
 * and id.
 */
package com.galsanix.kisekaelauncher;

import android.view.MenuItem;

import com.galsanix.drm.ThemeInfo;
import com.galsanix.kisekaetouch.StringIds2;

final class ConfirmActionMenuListener implements MenuItem.OnMenuItemClickListener {

	final SelectorActivity activity;


	ConfirmActionMenuListener(SelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int pos = this.activity.gallery.getSelectedItemPosition();
		ThemeInfo cd = (ThemeInfo) this.activity.gallery.getAdapter().getItem(pos);
		final String themeId = cd.getThemeId();

		// When ThemeInfo.isInstalled reports this id, no dialog is shown and the click is still
		// consumed.
		if(ThemeInfo.isInstalled(themeId)) {
			return true;
		}

		final String name = cd.getTitle(this.activity.localeTag);
		final String filePath = ThemeInfo.getThemeDir(themeId);
		final String cid = ThemeInfo.getSelected(this.activity.getApplicationContext());
		boolean clearSelection = false;

		// clearSelection is true only when the theme id equals the id from ThemeInfo.getSelected,
		// and it is passed on to the confirm dialog.
		if(themeId.compareTo(cid) == 0) {
			clearSelection = true;
		}

		return SelectorActivity.showConfirmDialog(this.activity, this.activity.getResources().getString(StringIds2.confirmDeleteTheme,"'"+name+"'"),
													filePath, themeId, clearSelection);
	}

}

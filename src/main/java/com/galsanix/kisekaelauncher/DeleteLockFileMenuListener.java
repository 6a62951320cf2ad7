/*
 * Deletes the ".lock" file inside the selected theme's folder under the SD card's GalsanixKisekae
 * directory, and logs the theme id.
 */
package com.galsanix.kisekaelauncher;

import android.view.MenuItem;

import com.galsanix.drm.FileUtil;
import com.galsanix.drm.ThemeInfo;
import com.galsanix.util.Logger2;

import java.io.File;

final class DeleteLockFileMenuListener implements MenuItem.OnMenuItemClickListener {

	final SelectorActivity activity;


	DeleteLockFileMenuListener(SelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int pos = this.activity.gallery.getSelectedItemPosition();
		ThemeInfo cd = (ThemeInfo) this.activity.gallery.getAdapter().getItem(pos);

		final String cid = cd.getThemeId();
		File lock = new File(FileUtil.sdCardPath + "GalsanixKisekae//"+cid+"/.lock");
		Logger2.debug("ExpirationDate", "deleteValidDateFile cid="+cid);				
		// The boolean result is ignored, so a lock file that is already gone is not treated as an
		// error.
		lock.delete();

		return true;
	}

}

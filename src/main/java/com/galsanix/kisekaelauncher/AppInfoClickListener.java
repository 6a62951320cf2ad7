/*
 * On click, hides the shortcut menu and opens the system app-details settings screen for
 * packageName.
 */
package com.galsanix.kisekaelauncher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * アプリ情報を表示する処理.
 */
final class AppInfoClickListener implements View.OnClickListener {

	final ShortcutMenu menu;
	final String packageName;

	AppInfoClickListener(ShortcutMenu menu, String packageName) {
		this.menu = menu;
		this.packageName = packageName;
	}

	@Override
	public void onClick(View v) {
		// Hidden first, so the menu closes even when no activity can show the details.
		menu.hideMenu();
		try {
			Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					Uri.fromParts("package", this.packageName, null));
			this.menu.context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// do nothing
		}
	}
}

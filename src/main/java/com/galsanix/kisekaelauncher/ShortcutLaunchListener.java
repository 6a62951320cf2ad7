/*
 * Button listener that hides the shortcut menu and then starts the shortcut's stored intent from
 * the menu's context.
 */
package com.galsanix.kisekaelauncher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

/**
 * パッケージを起動する処理.
 */
final class ShortcutLaunchListener implements View.OnClickListener {

	final ShortcutMenu menu;
	final ShortcutInfo2 item;


	ShortcutLaunchListener(ShortcutMenu menu, ShortcutInfo2 item) {
		this.menu = menu;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		menu.hideMenu();
		// Only ActivityNotFoundException is caught; any other exception from startActivity
		// propagates.
		try {
			Intent intent = this.item.intent;
			this.menu.context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// do nothing
		}
	}

}

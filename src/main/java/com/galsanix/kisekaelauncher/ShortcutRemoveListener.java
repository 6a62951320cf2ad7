/*
 * Menu button that hides the shortcut menu and removes the item through the launcher, but only for
 * a workspace, addon view or fixed cell layout.
 */
package com.galsanix.kisekaelauncher;

import android.view.View;

final class ShortcutRemoveListener implements View.OnClickListener {

	final ShortcutMenu menu;
	final ItemSelectionListener view;
	final ShortcutInfo2 item;


	ShortcutRemoveListener(ShortcutMenu menu, ItemSelectionListener view, ShortcutInfo2 item) {
		this.menu = menu;
		this.view = view;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		menu.hideMenu();
		if(this.view instanceof Workspace || this.view instanceof AddonView
				|| this.view instanceof FixedLauncherCellLayout) {
			menu.launcher.removeShortcut(this.item, this.view);
		}
	}

}

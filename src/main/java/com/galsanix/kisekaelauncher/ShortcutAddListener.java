/*
 * Menu button that hides the shortcut menu and adds the item through the launcher when the target
 * is a workspace, addon view or fixed cell layout.
 */
package com.galsanix.kisekaelauncher;

import android.view.View;

final class ShortcutAddListener implements View.OnClickListener {

	final ShortcutMenu menu;
	final ItemSelectionListener view;
	final ShortcutInfo2 item;


	ShortcutAddListener(ShortcutMenu menu, ItemSelectionListener view, ShortcutInfo2 item) {
		this.menu = menu;
		this.view = view;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		menu.hideMenu();
		// Other target types only close the menu and add nothing.
		if(this.view instanceof Workspace || this.view instanceof AddonView
				|| this.view instanceof FixedLauncherCellLayout) {
			menu.launcher.addShortcut(this.item, this.view);
		}

	}

}

package com.galsanix.kisekaelauncher;

import android.view.View;

final class ShortcutAddListener implements View.OnClickListener {

	final ShortcutMenu menu;
	final DragObject view;
	final ShortcutInfo2 item;


	ShortcutAddListener(ShortcutMenu menu, DragObject view, ShortcutInfo2 item) {
		this.menu = menu;
		this.view = view;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		menu.clearMenu();
		// Only these three drop targets accept shortcuts; on any other view the click just closes
		// the menu.
		if(this.view instanceof Workspace || this.view instanceof AddonView
				|| this.view instanceof FixedLauncherCellLayout) {
			menu.launcher.addShortcut(this.item, this.view);
		}

	}

}

/*
 * Locks workspace scrolling while the addon rename dialog is on screen;
 * RenameAddonDialog.dismissDialog unlocks it again.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;

final class RenameAddonShowListener implements DialogInterface.OnShowListener {
	final RenameAddonDialog dialog;

	RenameAddonShowListener(RenameAddonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onShow(DialogInterface dialog) {
		this.dialog.launcher.workspace.lockScroll();
	}
}

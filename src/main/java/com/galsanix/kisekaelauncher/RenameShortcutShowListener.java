package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;

final class RenameShortcutShowListener implements DialogInterface.OnShowListener {
	final RenameShortcutDialog dialog;

	RenameShortcutShowListener(RenameShortcutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onShow(DialogInterface dialog) {
		// Scrolling stays locked until dismissDialog unlocks it.
		this.dialog.launcher.workspace.lockScroll();
	}
}

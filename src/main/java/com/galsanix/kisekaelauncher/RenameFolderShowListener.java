/*
 * When the folder rename dialog shows, this locks workspace scrolling and asks for the soft
 * keyboard on the name field; RenameFolderDialog.dismissDialog hides it again.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;

final class RenameFolderShowListener implements DialogInterface.OnShowListener {
	final RenameFolderDialog dialog;

	RenameFolderShowListener(RenameFolderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onShow(DialogInterface dialog) {
		this.dialog.launcher.workspace.lockScroll();
		this.dialog.launcher.inputMethodManager.showSoftInput(this.dialog.nameInput, 2);
	}
}

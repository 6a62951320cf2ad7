/*
 * Sends a cancel of the folder rename dialog to RenameFolderDialog.dismissDialog, which hides the
 * keyboard and clears the rename state.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;

final class RenameFolderCancelListener implements DialogInterface.OnCancelListener {
	final RenameFolderDialog dialog;

	RenameFolderCancelListener(RenameFolderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.dialog.dismissDialog();
	}
}

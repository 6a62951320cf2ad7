/*
 * Sends a cancel of the shortcut rename dialog to RenameShortcutDialog.dismissDialog, which clears
 * the rename state and unlocks scrolling.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;

final class RenameShortcutCancelListener implements DialogInterface.OnCancelListener {
	final RenameShortcutDialog dialog;

	RenameShortcutCancelListener(RenameShortcutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.dialog.dismissDialog();
	}
}

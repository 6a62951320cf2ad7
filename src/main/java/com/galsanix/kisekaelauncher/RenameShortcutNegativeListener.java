/*
 * Handles the negative button of the shortcut rename dialog by calling dismissDialog, so the title
 * stays unchanged.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;

final class RenameShortcutNegativeListener implements DialogInterface.OnClickListener {
	final RenameShortcutDialog dialog;

	RenameShortcutNegativeListener(RenameShortcutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int button) {
		this.dialog.dismissDialog();
	}
}

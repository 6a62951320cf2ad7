/*
 * Handles the negative button of the addon rename dialog by calling dismissDialog, leaving the
 * title unchanged.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;

final class RenameAddonNegativeListener implements DialogInterface.OnClickListener {
	final RenameAddonDialog dialog;

	RenameAddonNegativeListener(RenameAddonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int button) {
		this.dialog.dismissDialog();
	}
}

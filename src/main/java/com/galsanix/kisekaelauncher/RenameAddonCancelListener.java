/*
 * Routes a cancel of the addon rename dialog to RenameAddonDialog.dismissDialog, which undoes the
 * state set up when the dialog was created.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;

final class RenameAddonCancelListener implements DialogInterface.OnCancelListener {
	final RenameAddonDialog dialog;

	RenameAddonCancelListener(RenameAddonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.dialog.dismissDialog();
	}
}

/*
 * Builds the dialog for renaming an addon sheet and tears it down again. createDialog flags a
 * pending result and keeps the inflated name field for RenameAddonPositiveListener to read.
 * Cancel, the negative button and the positive button all end in dismissDialog, and showing the
 * dialog locks workspace scrolling.
 */
package com.galsanix.kisekaelauncher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.kisekaetouch.ViewIds;
import com.galsanix.util.KeyFilterAlertBuilder;

final class RenameAddonDialog {
	/**
	 * Set only by createDialog, so it is null until the dialog has been built.
	 */
	EditText nameInput;
	final Launcher launcher;

	private RenameAddonDialog(Launcher launcher) {
		this.launcher = launcher;
	}

	RenameAddonDialog(Launcher launcher, byte marker) {
		this(launcher);
	}

	final Dialog createDialog() {
		this.launcher.pendingResult = true;

		View dialogView = View.inflate(this.launcher, LayoutIds.renameAddonDialog, null);

		this.nameInput = (EditText)dialogView.findViewById(ViewIds.addonNameInput);

		AlertDialog.Builder builder = new KeyFilterAlertBuilder(this.launcher);

		builder.setIcon(0);
		builder.setTitle(this.launcher.getString(StringIds2.renameAddonTitle));
		builder.setCancelable(true);
		builder.setOnCancelListener(new RenameAddonCancelListener(this));
		builder.setNegativeButton(this.launcher.getString(StringIds2.cancel), new RenameAddonNegativeListener(this));
		builder.setPositiveButton(this.launcher.getString(StringIds2.ok), new RenameAddonPositiveListener(this));
		builder.setView(dialogView);

		final Dialog dialog = builder.create();

		((AlertDialog)dialog).setOnShowListener(new RenameAddonShowListener(this));

		return dialog;
	}

	/**
	 * Undoes createDialog and the show listener: unlocks scrolling, dismisses dialog 6 and clears
	 * pendingResult.
	 */
	final void dismissDialog() {
		this.launcher.workspace.unlockScroll();
		this.launcher.dismissDialog(6);
		this.launcher.pendingResult = false;
		this.launcher.renameFolderInfo = null;
	}
}

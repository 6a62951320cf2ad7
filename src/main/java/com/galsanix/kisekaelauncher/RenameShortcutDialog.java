/*
 * Builds the shortcut rename dialog and undoes its state when it closes. createDialog flags a
 * pending result and keeps the name field for RenameShortcutPositiveListener. Cancel and both
 * buttons end in dismissDialog, and the show listener locks workspace scrolling until then.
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

final class RenameShortcutDialog {
	/**
	 * Set by createDialog and read by the positive listener; null before the dialog is built.
	 */
	EditText nameInput;
	final Launcher launcher;

	private RenameShortcutDialog(Launcher launcher) {
		this.launcher = launcher;
	}

	RenameShortcutDialog(Launcher launcher, byte marker) {
		this(launcher);
	}

	final Dialog createDialog() {
		this.launcher.pendingResult = true;

		View dialogView = View.inflate(this.launcher, LayoutIds.renameShortcutDialog, null);

		this.nameInput = (EditText)dialogView.findViewById(ViewIds.shortcutNameInput);

		AlertDialog.Builder builder = new KeyFilterAlertBuilder(this.launcher);

		builder.setIcon(0);
		builder.setTitle(this.launcher.getString(StringIds2.renameShortcutTitle));
		builder.setCancelable(true);
		builder.setOnCancelListener(new RenameShortcutCancelListener(this));
		builder.setNegativeButton(this.launcher.getString(StringIds2.cancel), new RenameShortcutNegativeListener(this));
		builder.setPositiveButton(this.launcher.getString(StringIds2.ok), new RenameShortcutPositiveListener(this));
		builder.setView(dialogView);

		final Dialog dialog = builder.create();

		((AlertDialog)dialog).setOnShowListener(new RenameShortcutShowListener(this));

		return dialog;
	}

	/**
	 * Reverses createDialog: unlocks scrolling, dismisses dialog 3, clears pendingResult and drops
	 * renameShortcutInfo, so callers must be done with that object before calling this.
	 */
	final void dismissDialog() {
		this.launcher.workspace.unlockScroll();
		this.launcher.dismissDialog(3);
		this.launcher.pendingResult = false;
		this.launcher.renameShortcutInfo = null;
	}
}

/*
 * Builds the folder rename dialog and undoes its state when it closes. createDialog flags a
 * pending result and keeps the name field that RenameFolderPositiveListener reads and
 * RenameFolderShowListener focuses with the soft keyboard. Every close path, whether cancel,
 * negative or positive, ends in dismissDialog.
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

final class RenameFolderDialog {
	EditText nameInput;
	final Launcher launcher;

	private RenameFolderDialog(Launcher launcher) {
		this.launcher = launcher;
	}

	RenameFolderDialog(Launcher launcher, byte marker) {
		this(launcher);
	}

	final Dialog createDialog() {
		this.launcher.pendingResult = true;

		View dialogView = View.inflate(this.launcher, LayoutIds.renameFolderDialog, null);

		this.nameInput = (EditText)dialogView.findViewById(ViewIds.folderNameInput);

		AlertDialog.Builder builder = new KeyFilterAlertBuilder(this.launcher);

		builder.setIcon(0);
		builder.setTitle(this.launcher.getString(StringIds2.renameFolderTitle));
		builder.setCancelable(true);
		builder.setOnCancelListener(new RenameFolderCancelListener(this));
		builder.setNegativeButton(this.launcher.getString(StringIds2.cancel), new RenameFolderNegativeListener(this));
		builder.setPositiveButton(this.launcher.getString(StringIds2.ok), new RenameFolderPositiveListener(this));
		builder.setView(dialogView);

		final Dialog dialog = builder.create();

		((AlertDialog)dialog).setOnShowListener(new RenameFolderShowListener(this));

		return dialog;
	}

	final void dismissDialog() {
		// The keyboard opened by the show listener is hidden through the name field's window
		// token, so nameInput must already have been set by createDialog.
		this.launcher.inputMethodManager.hideSoftInputFromWindow(this.nameInput.getWindowToken(), 0);
		this.launcher.workspace.unlockScroll();
		this.launcher.dismissDialog(2);
		this.launcher.pendingResult = false;
		// Because renameFolderInfo is cleared last, the positive listener must finish using it
		// before calling this method.
		this.launcher.renameFolderInfo = null;
	}
}

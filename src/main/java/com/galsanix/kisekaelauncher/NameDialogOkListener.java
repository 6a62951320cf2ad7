/*
 * Handles OK in the folder name dialog: it creates a folder with the typed name, then undoes what
 * opening the dialog set up.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;

final class NameDialogOkListener implements DialogInterface.OnClickListener {
	final NameInputDialog dialog;
	
	NameDialogOkListener(final NameInputDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	public final void onClick(final DialogInterface dialogInterface, final int n) {
		final String string = this.dialog.input.getText().toString();
		this.dialog.launcher.addFolder(string);
		this.dialog.launcher.inputMethodManager.hideSoftInputFromWindow(this.dialog.input.getWindowToken(), 0);
		// Pairs with lockScroll in ShowKeyboardListener.
		this.dialog.launcher.workspace.unlockScroll();
		// Dialog id 8 is the name-input dialog that this listener belongs to.
		this.dialog.launcher.dismissDialog(8);
		// Clears the flag that createDialog set when the dialog was built.
		this.dialog.launcher.pendingResult = false;
		this.dialog.launcher.finishNameInput();
	}
}

/*
 * Once the folder name dialog is showing, stops workspace scrolling and opens the soft keyboard
 * for its input field.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;
import android.view.View;

final class ShowKeyboardListener implements DialogInterface.OnShowListener {
	final NameInputDialog dialog;
	
	ShowKeyboardListener(final NameInputDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	public final void onShow(final DialogInterface dialogInterface) {
		// Pairs with unlockScroll in NameDialogOkListener.
		this.dialog.launcher.workspace.lockScroll();
		// 2 is InputMethodManager.SHOW_FORCED, so the keyboard opens even without an explicit user
		// request.
		this.dialog.launcher.inputMethodManager.showSoftInput((View)this.dialog.input, 2);
	}
}

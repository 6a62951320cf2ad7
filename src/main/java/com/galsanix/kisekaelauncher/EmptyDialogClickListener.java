/*
 * Dialog button listener that does nothing, so pressing the button only dismisses the dialog.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	final SelectorActivity activity;


	EmptyDialogClickListener(SelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}

}

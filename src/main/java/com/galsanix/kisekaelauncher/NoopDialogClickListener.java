/*
 * Dialog button listener with an empty body, so a click only dismisses the dialog.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;

final class NoopDialogClickListener implements DialogInterface.OnClickListener {

	final SelectorActivity activity;


	NoopDialogClickListener(SelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}

}

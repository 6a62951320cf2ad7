/*
 * Closes the owning activity whenever the dialog it is attached to is cancelled.
 */
package com.galsanix.downloader;

import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
	final Lactivity activity;
	
	FinishOnCancelListener(Lactivity l) {
		this.activity = l;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		this.activity.finish();
	}
}

package com.galsanix.downloader;

import android.content.DialogInterface;

final class ErrorRetryClickListener implements DialogInterface.OnClickListener {
	final String message;
	final String title;
	final Lactivity activity;
	
	ErrorRetryClickListener(Lactivity l, String t, String m) {
		this.activity = l;
		this.title = t;
		this.message = m;
	}
	
    @Override
    public final void onClick(DialogInterface dialog, int whichButton)
    {
		// Passes the stored title and message back to showRetryConfirmDialog on the same Lactivity, whichever
		// button was pressed.
		Lactivity.showRetryConfirmDialog(this.activity, this.title, this.message);
    }
}

/*
 * Handles the progress dialog's neutral cancel button by cancelling the dialog, which fires the
 * dialog's registered cancel listener.
 */
package com.galsanix.coin;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	final GetTokenActivity activity;

	CancelClickListener(final GetTokenActivity activity) {
		this.activity = activity;
	}

	@Override public final void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}

}

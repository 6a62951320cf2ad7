/*
 * Reacts to the progress dialog being cancelled, whether by its cancel button or the back key. It
 * stops the token task, closes the dialog and shows the cancelled message.
 */
package com.galsanix.coin;

import android.content.DialogInterface;

import com.galsanix.kisekaetouch.StringIds2;

final class DismissCancelListener implements DialogInterface.OnCancelListener {

	final GetTokenActivity activity;

	DismissCancelListener(final GetTokenActivity activity) {
		this.activity = activity;
	}

	@Override public final void onCancel(DialogInterface dialog) {
		activity.tokenTask.stop();
		if(null != activity.progressDialog && activity.progressDialog.isShowing()) { 
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		// This message is not cancellable. The task's onPostExecute later closes it and finishes
		// the activity without redirecting, because stop set the cancelled flag.
		activity.showMessageDialog(StringIds2.cancelledMessage, false);
	}

}

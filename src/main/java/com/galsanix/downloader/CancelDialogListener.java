/*
 * Cancels the clicked dialog, so ReportDeviceInformation's cancel listener runs just as it would
 * on a back press.
 */
package com.galsanix.downloader;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final ReportDeviceInformation owner;
	CancelDialogListener(ReportDeviceInformation owner){
		this.owner = owner;
	}
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

/*
 * Finishes the owning ReportDeviceInformation when a dialog button is clicked; its message dialog
 * uses this for the OK button.
 */
package com.galsanix.downloader;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
	final ReportDeviceInformation owner;
	FinishOnClickListener(ReportDeviceInformation owner){
		this.owner = owner;
	}
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.finish();
    }
}

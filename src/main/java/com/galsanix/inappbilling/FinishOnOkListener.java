/*
 * Finishes the activity when the OK button of an alert built by showAlert is pressed, so each such
 * alert ends the purchase screen.
 */
package com.galsanix.inappbilling;

import android.content.DialogInterface;

final class FinishOnOkListener implements DialogInterface.OnClickListener {
	final PurchaseMain activity;
	FinishOnOkListener(PurchaseMain pActivity) { activity = pActivity; }

    public final void onClick(DialogInterface dialog, 
				int which) {
	 activity.finish();
    }
}

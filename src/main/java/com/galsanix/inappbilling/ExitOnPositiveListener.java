/*
 * Finishes the activity when the confirmation dialog's "yes" button is pressed, ending the flow
 * without contacting support.
 */
package com.galsanix.inappbilling;

import android.content.DialogInterface;

final class ExitOnPositiveListener implements DialogInterface.OnClickListener {
	final PurchaseMain activity;
	ExitOnPositiveListener(PurchaseMain pActivity) { activity = pActivity; }

    public final void onClick(DialogInterface pDialog, int pWhich) {
    	activity.finish();
    }
}

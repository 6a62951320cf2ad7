/*
 * Dialog button handler that only closes the billing activity; it is the positive button of the
 * registration-failure dialog.
 */
package com.galsanix.peta;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
	final PetaBillingActivity	activity;

	ExitClickListener(PetaBillingActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.finish();
	}
}

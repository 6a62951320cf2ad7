/*
 * Runs on the UI thread with the server registration outcome. Success starts consumption; failure
 * shows a non-cancelable dialog whose buttons either close the activity or open a support e-mail
 * first.
 */
package com.galsanix.peta;

import android.app.AlertDialog;

import com.galsanix.resource.error.ErrorResources;

final class RegisterResultRunnable implements Runnable {
	final RegisterRunnable	owner;
	final boolean			success;

	RegisterResultRunnable(RegisterRunnable registerRunnable, boolean result) {
		this.owner = registerRunnable;
		this.success = result;
	}

	@Override
	public final void run() {
		if(success) {
			// Consumption starts only after the server accepted the purchase; ConsumeListener then
			// shows the toast and finishes.
			owner.activity.billingHelper.consumeAsync(owner.activity.pendingPurchase,
				owner.activity.consumeListener);
		}
		else {
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
			builder.setTitle(ErrorResources.DIALOG_TITLE);
			builder.setMessage(ErrorResources.DIALOG_MESSAGE);
			// Non-cancelable, so one of the two buttons must be chosen, and both finish the
			// activity.
			builder.setCancelable(false);
			builder.setPositiveButton(ErrorResources.POSITIVE_BUTTON, new ExitClickListener(owner.activity));
			builder.setNegativeButton(ErrorResources.NEGATIVE_BUTTON, new EmailClickListener(owner.activity));
			builder.create().show();
		}
	}
}

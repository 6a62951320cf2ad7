/*
 * Runs on consumeThread: posts the pending purchase's signed JSON and signature to the stored
 * registration URL, then passes the boolean outcome to the UI thread.
 */
package com.galsanix.peta;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

final class RegisterRunnable implements Runnable {
	final PetaBillingActivity	activity;

	RegisterRunnable(PetaBillingActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void run() {
		String signedData = activity.pendingPurchase.getOriginalJson();
		String signature = activity.pendingPurchase.getSignature();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		String register_url = prefs.getString("pref_register_url", null);
		// With no stored URL nothing is posted and no result runnable runs, so consumption never
		// starts.
		if(!TextUtils.isEmpty(register_url)) {
			boolean result = PetaBillingActivity.registerWithServer(register_url, signedData, signature);
			// Dialogs and billing calls in the result runnable must run on the UI thread, hence
			// runOnUiThread.
			activity.runOnUiThread(new RegisterResultRunnable(this, result));
		}
	}
}

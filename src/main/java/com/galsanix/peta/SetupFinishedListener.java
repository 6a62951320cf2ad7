package com.galsanix.peta;

import android.util.Log;

import com.galsanix.billing.IabResult;
import com.galsanix.billing.OnResultListener;

final class SetupFinishedListener implements OnResultListener {
	final PetaBillingActivity activity;

	SetupFinishedListener(PetaBillingActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onResult(final IabResult result) {
		Log.d(PetaBillingActivity.TAG, "Setup finished.");

		if(!result.isSuccess()) {
			// Oh noes, there was a problem.
			String msg = "Problem setting up in-app billing: " + result;
			activity.complain(msg);
			activity.finish();
			return;
		}

		// Have we been disposed of in the meantime? If so, quit.
		if(activity.billingHelper == null) {
			return;
		}

		// IAB is fully set up. Now, let's get an inventory of stuff we own.
		Log.d(PetaBillingActivity.TAG, "Setup successful. Querying inventory.");
		activity.billingHelper.queryInventoryAsync(activity.inventoryListener);
	}
}

/*
 * Receives the purchase flow result. A failure finishes the activity; a successful purchase of the
 * requested product is stored and handed to consumeThread for server registration and later
 * consumption.
 */
package com.galsanix.peta;

import android.util.Log;

import com.galsanix.billing.IabResult;
import com.galsanix.billing.OnPurchaseResultListener;
import com.galsanix.billing.Purchase;
import com.galsanix.resource.error.ErrorResources;

final class PurchaseListener implements OnPurchaseResultListener {
	final PetaBillingActivity	activity;

	PurchaseListener(PetaBillingActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onPurchaseResult(final IabResult result, final Purchase purchase) {
		Log.d(PetaBillingActivity.TAG, "Purchase finished: " + result + ", purchase: " + purchase);

		// if we were disposed of in the meantime, quit.
		//noinspection ConstantConditions
		if(activity.billingHelper == null) {
			return;
		}

		if(result.isFailure()) {
			// Failure finishes without showing any dialog.
			activity.finish();
			return;
		}

		Log.d(PetaBillingActivity.TAG, "Purchase successful.");

		// Only the requested product proceeds; a successful result for any other id is logged, and
		// the activity stays open.
		if(purchase.getSku().equals(activity.requestedSku)) {
			Log.d(PetaBillingActivity.TAG, "Purchase the item. Starting consumption.");

			activity.pendingItemId = ErrorResources.PURCHASE_TOAST;
			activity.pendingPurchase = purchase;
			activity.consumeThread.start();
		}
	}
}

/*
 * Receives the inventory query result after billing setup. If any known jewel product is still
 * owned, it registers and consumes that one first; otherwise it starts the purchase flow for the
 * requested product. Failures show an error and finish the activity.
 */
package com.galsanix.peta;

import android.util.Log;

import com.galsanix.billing.IabResult;
import com.galsanix.billing.Inventory;
import com.galsanix.billing.OnInventoryListener;
import com.galsanix.billing.Purchase;
import com.galsanix.resource.error.ErrorResources;

final class InventoryListener implements OnInventoryListener {
	final PetaBillingActivity	activity;

	InventoryListener(PetaBillingActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onInventoryResult(final IabResult result, final Inventory inventory) {
		Log.d(PetaBillingActivity.TAG, "Query inventory finished.");

		// Have we been disposed of in the meantime? If so, quit.
		//noinspection ConstantConditions
		if(activity.billingHelper == null) {
			// A null helper means onDestroy has run, so the activity is already gone.
			return;
		}

		// Is it a failure?
		if(result.isFailure()) {
			String error_msg = "Failed to query inventory: " + result;
			activity.complain(error_msg);
			activity.finish();
			return;
		}

		Log.d(PetaBillingActivity.TAG, "Query inventory was successful.");

		/*
		 * Check for items we own.
		 */
		for(String currentSku : PetaBillingActivity.SKUS) {
			Purchase currentPurchase = inventory.getPurchase(currentSku);
			if(currentPurchase != null) {
				Log.d(PetaBillingActivity.TAG, "We have " + currentSku + ". Consuming it.");
				activity.pendingItemId = ErrorResources.CONSUME_TOAST;
				activity.pendingPurchase = currentPurchase;
				// A leftover owned item goes to server registration on consumeThread, whose result
				// then triggers consumption; the purchase flow is not launched in this case.
				activity.consumeThread.start();
				return;
			}
		}

		// 過去に端末内部で購読済みのアイテムがない場合
		Log.d(PetaBillingActivity.TAG, "Initial inventory query finished; enabling main UI.");
		// The result arrives at activity.purchaseListener, and the payload taken from the
		// launching URI is passed along with the request.
		activity.billingHelper.launchPurchaseFlow(activity, activity.requestedSku, activity.purchaseListener, activity.requestedPayload);
	}
}

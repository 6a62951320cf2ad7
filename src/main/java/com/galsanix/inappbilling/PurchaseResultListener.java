/*
 * Handles the outcome of the purchase flow. A failure quietly finishes the activity, and a
 * successful purchase of the target item sets the purchased message and starts server completion.
 * A purchase of any other SKU is neither completed nor finished here.
 */
package com.galsanix.inappbilling;

import com.galsanix.billing.IabResult;
import com.galsanix.billing.OnPurchaseResultListener;
import com.galsanix.billing.Purchase;
import com.galsanix.resources.error.ErrorResources;

final class PurchaseResultListener implements OnPurchaseResultListener {
	final PurchaseMain activity;
	PurchaseResultListener(PurchaseMain pActivity) { activity = pActivity; }

    /** 購入結果受け取り */
    public final void onPurchaseResult(IabResult result, Purchase purchase) {
        // すでにHelperが破棄されていたら何もさせない
        if (activity.billingHelper == null) return;

        if (result.isFailure()) {
        	activity.finish();
            return;
        }
        // 対象商品の購入成功時のみ連携処理を行う
        if (purchase.getSku().equals(activity.encodedAppId)) {
            // Reached only when the SKU equals the hex-encoded id, not the raw appid.
            activity.pendingMessageId = ErrorResources.messagePurchased;
            activity.purchase = purchase;
        	activity.startCompletion();
        }
    }
}

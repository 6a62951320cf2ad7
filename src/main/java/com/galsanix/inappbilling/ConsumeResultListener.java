/*
 * Handles the result of consuming the purchase. A success shows the toast whose message id the
 * inventory or purchase listener chose earlier, a failure shows an error dialog, and the activity
 * finishes in both cases.
 */
package com.galsanix.inappbilling;

import com.galsanix.billing.IabResult;
import com.galsanix.billing.Purchase;
import com.galsanix.billing.PurchaseListener;

final class ConsumeResultListener implements PurchaseListener {
	final PurchaseMain activity;
	ConsumeResultListener(PurchaseMain pActivity) { activity = pActivity; }

	/** 消費結果受け取り */
    public final void onPurchaseFinished(Purchase purchase, IabResult result) {
        // すでにHelperが破棄されていたら何もさせない
        if (activity.billingHelper == null) return;

        // 通常時リクエスト完了時のメッセージ
        if (result.isSuccess()) {
        	activity.showToast(activity.pendingMessageId);
        }
        else {
        	activity.showComplaint("Error while consuming: " + result);
        }
        activity.finish();
    }
}

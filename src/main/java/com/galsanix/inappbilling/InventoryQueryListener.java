/*
 * Receives the store's owned items after billing setup and chooses the next step. A query failure
 * ends the activity, and a target item that is already owned goes straight to server completion.
 * Otherwise the purchase flow is launched for the hex-encoded product id, passing
 * validationParams, whose key=value layout is what startCompletion parses.
 */
package com.galsanix.inappbilling;

import com.galsanix.billing.IabResult;
import com.galsanix.billing.Inventory;
import com.galsanix.billing.OnInventoryListener;
import com.galsanix.billing.Purchase;
import com.galsanix.resources.error.ErrorResources;

final class InventoryQueryListener implements OnInventoryListener {
	final PurchaseMain activity;
	InventoryQueryListener(PurchaseMain pActivity) { activity = pActivity; }

	/** 購入情報取得時に呼び出される */
    public final void onInventoryResult(IabResult pResult, Inventory pInv) {
        // すでにHelperが破棄されていたら何もさせない
        if (activity.billingHelper == null) return;

        // 購入情報取得の結果を判定する
        if (pResult.isFailure()) {
        	activity.showComplaint("Failed to query inventory: " + pResult);
        	activity.finish();
        	return;
        }

        // GooglePlayから受け取った購入済み商品の情報をもとに購入済み商品か否か判定される
        Purchase appItem = pInv.getPurchase(activity.encodedAppId);

        // 購入済み商品なら連携処理を実行する
        if ((appItem != null)) {
            // Selects the "already owned" toast that ConsumeResultListener shows after a
            // successful consume.
            activity.pendingMessageId = ErrorResources.messageOwned;
            activity.purchase = appItem;
            activity.startCompletion();
            return;
        }
        
        // 購入済み商品でなければ購入リクエストを発行する
        activity.billingHelper.launchPurchaseFlow(activity, activity.encodedAppId,
                activity.purchaseListener, activity.validationParams);
    }
}

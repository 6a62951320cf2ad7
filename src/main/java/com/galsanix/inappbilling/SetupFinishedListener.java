/*
 * Continues after billing setup. A failed setup shows a complaint and finishes. A successful one
 * queries the owned items with the activity's inventory listener, unless the helper has already
 * been disposed of.
 */
package com.galsanix.inappbilling;

import com.galsanix.billing.IabResult;
import com.galsanix.billing.OnResultListener;

final class SetupFinishedListener implements OnResultListener {
	final PurchaseInfoTask task;
	SetupFinishedListener(PurchaseInfoTask pTask) { task = pTask; }

	/** セットアップ完了時に呼び出される */
	public final void onResult(IabResult result) {
        // 結果判定
        if (!result.isSuccess()) {
        	// Checked before the helper null test, so a failure is reported even after disposal.
        	task.activity.showComplaint("Problem setting up in-app billing: " + result);
        	task.activity.finish();
            return;
        }
        
        // すでにHelperが破棄されていたら何もさせない
        if (task.activity.billingHelper == null) return;

        task.activity.billingHelper.queryInventoryAsync(task.activity.inventoryListener);
	}
}

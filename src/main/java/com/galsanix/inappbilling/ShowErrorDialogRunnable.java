/*
 * Shows the yes/no confirmation dialog when the completion API returns an unhandled status.
 */
package com.galsanix.inappbilling;

final class ShowErrorDialogRunnable implements Runnable {
	final PurchaseCompleteTask task;
	ShowErrorDialogRunnable(PurchaseCompleteTask pTask) { task = pTask; }

    public final void run() {
		//処理失敗
    	task.activity.showConfirmDialog();
    }
}

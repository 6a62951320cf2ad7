/*
 * Consumes the activity's current purchase through the billing helper, reporting to the consume
 * listener; it is posted after completion status 100.
 */
package com.galsanix.inappbilling;

final class ConsumeOnRetryRunnable implements Runnable {
	final PurchaseCompleteTask task;
	ConsumeOnRetryRunnable(PurchaseCompleteTask pTask) { task = pTask; }

	public final void run() {
        task.activity.billingHelper.consumeAsync(task.activity.purchase, task.activity.consumeListener);
    }
}

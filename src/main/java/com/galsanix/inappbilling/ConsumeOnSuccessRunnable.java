/*
 * Consumes the activity's current purchase through the billing helper, with the result going to
 * the consume listener; it is posted after completion status 000.
 */
package com.galsanix.inappbilling;

final class ConsumeOnSuccessRunnable implements Runnable {
	final PurchaseCompleteTask task;
	ConsumeOnSuccessRunnable(PurchaseCompleteTask pTask) { task = pTask; }

    public final void run() {
        task.activity.billingHelper.consumeAsync(task.activity.purchase, task.activity.consumeListener);
    }
}

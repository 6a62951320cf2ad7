/*
 * Finishes the held DummyActivity whenever it runs, so closing the activity can be posted for
 * later.
 */
package com.galsanix.kisekaelauncher;

final class FinishRunnable implements Runnable {
   final DummyActivity activity;

   FinishRunnable(DummyActivity activity) {
      this.activity = activity;
   }

   public final void run() {
      this.activity.finish();
   }
}

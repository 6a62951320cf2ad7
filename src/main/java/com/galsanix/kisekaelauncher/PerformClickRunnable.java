/*
 * Deferred item click for SlidingView. The caller sets clickedView and position before it runs.
 * The click fires only with no pending refill, a set and in-range position, and a passing attach
 * check.
 */
package com.galsanix.kisekaelauncher;

import android.view.View;

final class PerformClickRunnable extends WindowAttachTracker implements Runnable {
    View clickedView;
    int position;
    final SlidingView slidingView;

    private PerformClickRunnable(final SlidingView slidingView) {
        super(slidingView, (byte) 0);
        this.slidingView = slidingView;
    }

    PerformClickRunnable(final SlidingView slidingView, final byte marker) {
        this(slidingView);
    }

    @Override
    public final void run() {
        if (slidingView.needsRefill) {
            return;
        }
        // A position of -1 is skipped before the adapter is consulted.
        if (position == -1) {
            return;
        }
        if (slidingView.adapter != null && position < slidingView.adapter.getCount() && isAttachedWithFocus()) {
            slidingView.performItemClick(clickedView, position, slidingView.adapter.getItemId(position));
            // After the click, the selection is cleared by passing -1.
            slidingView.setSelection(-1);
        }
    }
}

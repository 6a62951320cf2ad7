/*
 * Delayed task that tries a long press on the SlidingView item at pressedPosition.
 * TapPressRunnable posts it after the long-press timeout. The inherited attach check drops the
 * press if the window lost focus or was re-attached in the meantime.
 */
package com.galsanix.kisekaelauncher;

import android.view.View;

final class LongPressChecker extends WindowAttachTracker implements Runnable {
    final SlidingView view;

    private LongPressChecker(final SlidingView view) {
        super(view, (byte) 0);
        this.view = view;
    }

    LongPressChecker(final SlidingView view, final byte marker) {
        this(view);
    }

    @Override
    public final void run() {
        final int position = view.pressedPosition;
        final View pressedView = view.getChildForPosition(position);
        // If there is no child at that position or no adapter, touchState is left unchanged.
        if (pressedView == null || view.adapter == null) {
            return;
        }

        final long longId = view.adapter.getItemId(position);
        // The long press is tried only with window focus, an unchanged attach count and no pending
        // refill.
        final boolean handled = isAttachedWithFocus() &&
            !view.needsRefill && view.performLongPress(pressedView, position, longId);
        // When handled, touchState resets to 0 and the pressed look is cleared. Otherwise
        // touchState becomes 5, the same value TapPressRunnable sets when no long press will
        // follow.
        if (handled) {
            view.touchState = 0;
            pressedView.setPressed(false);
        } else {
            view.touchState = 5;
        }
    }
}

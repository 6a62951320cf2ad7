/*
 * Runs after the tap delay to turn a pending touch (touchState 3) into a visible press on the item
 * at pressedPosition. It marks the child and the view pressed, then selects and highlights the
 * child. For long-clickable views it posts a LongPressChecker after the system long-press timeout;
 * otherwise touchState becomes 5.
 */
package com.galsanix.kisekaelauncher;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewConfiguration;

final class TapPressRunnable implements Runnable {
    final SlidingView view;

    TapPressRunnable(final SlidingView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // Acts only while touchState is still 3; any other value leaves everything as it is.
        if (view.touchState != 3) {
            return;
        }

        view.touchState = 4;
        final View child = view.getChildForPosition(view.pressedPosition);
        // With no child, or a child holding focusable content, the method stops here with
        // touchState already 4 and no pressed look.
        if (child == null || child.hasFocusable()) {
            return;
        }
        view.scrollState = 0;

        // While a refill is pending, the press is abandoned with state 5, and scrollState has
        // already been reset to 0.
        if (view.needsRefill) {
            view.touchState = 5;
            return;
        }

        child.setPressed(true);
        view.setPressed(true);
        view.setSelection(view.pressedPosition);
        view.highlightView(child);

        final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
        final boolean isLongClickable = view.isLongClickable();

        // A TransitionDrawable selector fades over the long-press timeout when the view is
        // long-clickable, so the fade ends as the long press fires. Otherwise the transition is
        // reset to its start.
        if (view.selector != null) {
            final Drawable d = view.selector.getCurrent();
            if (d != null && d instanceof TransitionDrawable) {
                if (isLongClickable) {
                    ((TransitionDrawable) d).startTransition(longPressTimeout);
                } else {
                    ((TransitionDrawable) d).resetTransition();
                }
            }
        }

        if (isLongClickable) {
            if (view.longPressRunnable == null) {
                // The checker is created once and then reused for later presses.
                view.longPressRunnable = new LongPressChecker(view, (byte) 0);
            }
            // The attach count is recorded just before posting, so LongPressChecker drops the
            // press if the view is re-attached before the timeout.
            view.longPressRunnable.recordAttachCount();
            view.handler.postDelayed(view.longPressRunnable, longPressTimeout);
        } else {
            view.touchState = 5;
        }
    }
}

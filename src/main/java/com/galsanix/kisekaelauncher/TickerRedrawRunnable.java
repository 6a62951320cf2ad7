/*
 * When run, requests a new layout pass and a redraw of the TickerView.
 */
package com.galsanix.kisekaelauncher;

final class TickerRedrawRunnable implements Runnable {
    final TickerView mTicker;

    TickerRedrawRunnable(final TickerView ticker) {
        mTicker = ticker;
    }

    @Override
    public final void run() {
        mTicker.requestLayout();
        mTicker.invalidate();
    }
}

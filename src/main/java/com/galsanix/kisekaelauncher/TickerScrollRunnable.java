/*
 * Loop that slides ticker text leftward by speed pixels about every 33 ms, starting from the right
 * edge. Redraws are requested with postInvalidate, which may be called from a non-UI thread. When
 * the offset reaches textStart, advance is called and the next item starts again from viewWidth.
 * The loop continues until enabled is false or stopRequested is set.
 */
package com.galsanix.kisekaelauncher;

import android.util.Log;

final class TickerScrollRunnable implements Runnable {
    final TickerView mTicker;

    TickerScrollRunnable(final TickerView ticker) {
        mTicker = ticker;
    }

    @Override
    public final void run() {
        final Object lock = new Object();
        synchronized (lock) {
            // textStart is computed once before the loops, not for each item.
            mTicker.textStart = mTicker.computeStartOffset();
            while (mTicker.enabled && !mTicker.stopRequested) {
                // Each item starts at the right edge, viewWidth.
                mTicker.scrollOffset = mTicker.viewWidth;
                if (LauncherConfig.isEnabled()) Log.d("XXXXX", "Scroll Runnuble... mCurrent:" + mTicker.index);
                long base = System.currentTimeMillis();
                while (!mTicker.stopRequested) {
                    // Worked example: with width 480, speed 4 and textStart -200, an item takes
                    // 680 / 4 = 170 frames, about 5.6 s, before advance moves on.
                    if (mTicker.scrollOffset <= mTicker.textStart) {
                        mTicker.advance();
                        break;
                    }
                    // While a flipped ticker is pressed the text holds still (onDraw shows it at
                    // the arrow), but frames keep being drawn.
                    if (!mTicker.pressed || !mTicker.flipped) {
                        mTicker.scrollOffset -= mTicker.speed;
                    }
                    mTicker.postInvalidate();
                    // keep roughly 33 ms per frame
                    final long sleep = 33L - (System.currentTimeMillis() - base);
                    if (sleep > 0) {
                        try {
                            Thread.sleep(sleep);
                        } catch (Exception ignored) {
                        }
                    }
                    base = System.currentTimeMillis();
                }
            }
        }
    }
}

/*
 * Schedules the pending search to start shortly before the Search show animation completes.
 */
package com.galsanix.kisekaelauncher;

import android.view.animation.Animation;

final class SearchAnimationListener implements Animation.AnimationListener {
    private final Runnable endRunnable;
    final Search search;

    SearchAnimationListener(Search s) {
        this.search = s;
        this.endRunnable = new SearchEndTask(this);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // The delay is showAnimation's duration minus 80 ms, never negative: 300 ms gives 220 ms,
        // and 50 ms gives 0.
        this.search.getHandler().postDelayed(this.endRunnable, Math.max(((long) this.search.showAnimation.getDuration()) - 80, 0));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }
}

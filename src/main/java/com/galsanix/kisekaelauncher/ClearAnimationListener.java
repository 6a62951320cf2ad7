/*
 * Listens to a Search view's animation and, only when it ends, calls clearAnimation on that view
 * so the finished animation is detached; start and repeat events are ignored.
 */
package com.galsanix.kisekaelauncher;

import android.view.animation.Animation;

final class ClearAnimationListener implements Animation.AnimationListener {
    final Search search;

    ClearAnimationListener(Search s) {
        this.search = s;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.search.clearAnimation();
    }
}

/*
 * Alpha animation running from the base opacity to the target value, which also keeps the
 * AddonView and cell animation state it belongs to.
 */
package com.galsanix.kisekaelauncher;

import android.view.animation.AlphaAnimation;

final class FadeAnimation extends AlphaAnimation {
    final AddonView view;
    final CellAnimationState holder;

    FadeAnimation(AddonView view, CellAnimationState holder, float base, float value) {
        super(base, value);
        this.view = view;
        this.holder = holder;
    }
}

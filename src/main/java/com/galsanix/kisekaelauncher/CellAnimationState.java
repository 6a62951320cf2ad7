/*
 * Bundles a view, its index and the AddonView it belongs to, with an animation slot that stays
 * null until assigned.
 */
package com.galsanix.kisekaelauncher;

import android.view.View;
import android.view.animation.Animation;

final class CellAnimationState {
    Animation animation;
    final AddonView owner;
    int index;
    View view;

    public CellAnimationState(AddonView owner, View view, int index) {
        this.owner = owner;
        this.view = view;
        this.index = index;
    }
}

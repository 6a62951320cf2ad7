/*
 * Vertical-only translate animation that also carries the add-on view it moves and the cell state
 * owning it.
 */
package com.galsanix.kisekaelauncher;

import android.view.animation.TranslateAnimation;

final class AddonSlideAnimation extends TranslateAnimation {
	final AddonView view;
	final CellAnimationState owner;

	AddonSlideAnimation(AddonView view, CellAnimationState owner, float fromY, float toY) {
		super(0.0f, 0.0f, fromY, toY);
		this.view = view;
		this.owner = owner;
	}
}

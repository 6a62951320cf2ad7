/*
 * Layout params for SlidingView children. They also carry the adapter view type that RecycleBin
 * uses to pool each child, along with the owning view.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class SlidingViewLayoutParams extends ViewGroup.LayoutParams {
    final SlidingView owner;

    /**
     * Defaults to 0. RecycleBin skips negative values and otherwise files the view under this
     * index.
     */
    int viewType;

    public SlidingViewLayoutParams(final SlidingView owner, final Context c, final AttributeSet attrs) {
        super(c, attrs);
        this.owner = owner;
    }

    public SlidingViewLayoutParams(final SlidingView owner) {
        // Fills the parent in both directions.
        super(MATCH_PARENT, MATCH_PARENT);
        this.owner = owner;
    }

    public SlidingViewLayoutParams(final SlidingView owner, final ViewGroup.LayoutParams lp) {
        super(lp);
        this.owner = owner;
    }
}

/*
 * Copies the slidingView attribute array and its index constants from R.styleable into this class.
 */
package com.galsanix.kisekaetouch;

/** Attributes of SlidingView. */
public final class Styleable {
    /**
     * The array is passed when reading attributes; the ints after it are indexes into the result,
     * not attribute ids.
     */
    public static final int[] slidingView = R.styleable.slidingView;
    public static final int slidingViewBackground = R.styleable.slidingView_background;
    public static final int slidingViewCellHeight = R.styleable.slidingView_cellHeight;
    public static final int slidingViewCellWidth = R.styleable.slidingView_cellWidth;
    public static final int slidingViewPagerHeight = R.styleable.slidingView_pagerHeight;
    public static final int slidingViewSelector = R.styleable.slidingView_selector;
}

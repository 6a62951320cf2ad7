/*
 * Copies attribute arrays and index constants from R.styleable for three custom views: a handle, a
 * sliding drawer and a ticker.
 */
package com.galsanix.kisekaetouch;

/** Attributes of the project's custom views. */
public final class StyleableIds {
    /**
     * Each int[] is the set passed when reading a view's attributes. The ints that follow it are
     * indexes into the returned typed array and are valid only with that same array.
     */
    public static final int[] HandleView = R.styleable.HandleView;
    public static final int HandleView_orientation = R.styleable.HandleView_orientation;
    public static final int[] SlidingDrawer = R.styleable.SlidingDrawer;
    public static final int SlidingDrawer_allowSingleTap = R.styleable.SlidingDrawer_allowSingleTap;
    public static final int SlidingDrawer_animateOnClick = R.styleable.SlidingDrawer_animateOnClick;
    public static final int SlidingDrawer_content = R.styleable.SlidingDrawer_content;
    public static final int SlidingDrawer_extraOffset = R.styleable.SlidingDrawer_extraOffset;
    public static final int SlidingDrawer_handle = R.styleable.SlidingDrawer_handle;
    public static final int SlidingDrawer_minOffset = R.styleable.SlidingDrawer_minOffset;
    /**
     * HandleView_orientation and this constant both name an orientation attribute, but they index
     * different arrays, so neither may be used with the other's typed array.
     */
    public static final int SlidingDrawer_orientation = R.styleable.SlidingDrawer_orientation;
    public static final int[] TickerView = R.styleable.TickerView;
    public static final int TickerView_backgroundColor = R.styleable.TickerView_backgroundColor;
    public static final int TickerView_flipped = R.styleable.TickerView_flipped;
    public static final int TickerView_speed = R.styleable.TickerView_speed;
    public static final int TickerView_textColor = R.styleable.TickerView_textColor;
    public static final int TickerView_textSize = R.styleable.TickerView_textSize;
}

/*
 * Draws a row of page dots along the bottom edge of the view, one per page, with the selected dot
 * cross-faded to its second layer. setPageCount rebuilds the dots whenever the count changes.
 * onLayout rebuilds them again on each layout pass when there is at least one page.
 * setSelectedPage only restarts or resets the transitions of the existing dots.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.galsanix.kisekaetouch.R;

/**
 * Implements a page indicator for a paged display.
 */
public class PreviewPager extends ViewGroup {

    private int      pageCount;
    private int      selectedIndex;
    
    private int      defaultDrawableId;
    private int      activeDrawableId;

    public PreviewPager(Context context) {
        super(context);
        
        setFocusable(false);
        setWillNotDraw(false);
        defaultDrawableId = R.drawable.preview_default;
        activeDrawableId = R.drawable.preview_active;
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (pageCount <= 0) {
            return;
        }
        
        layoutThumbnails();
    }

    private void layoutThumbnails() {
        detachAllViewsFromParent();
        
        // Past ten pages, the active drawable supplies both the size and the image for every dot.
        final int drawableId = (pageCount > 10) ? activeDrawableId : defaultDrawableId;
        
        final int tw = getResources().getDrawable(drawableId).getIntrinsicWidth();
        final int width = getWidth();
        final int height = getHeight();
        
        int gap = tw;
        
        // Centre the views.
        int left = (width/2) - ((tw * pageCount) / 2 + (gap * (pageCount-1))/2);
        // Dots are placed flush with the bottom edge.
        int top = (height/1) - tw/1;
        
        for (int i = 0; i < pageCount; ++i) {
            final ImageView thumbView = new ImageView(getContext());
            // Each dot gets its own drawable so its transition runs on its own; the resource must
            // be a TransitionDrawable or this cast fails.
            final TransitionDrawable drawable = (TransitionDrawable)getResources().getDrawable(drawableId);
            
            drawable.setCrossFadeEnabled(true);

            thumbView.setImageDrawable(drawable);
            
            // Add and measure.
            final ViewGroup.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            thumbView.setLayoutParams(lp);
            
            final int childHeightSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(tw, MeasureSpec.UNSPECIFIED), 0, lp.height);
            final int childWidthSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(tw, MeasureSpec.EXACTLY), 0, lp.width);
            
            // Measured, laid out as a tw square, then attached with addViewInLayout, which does
            // not request another layout while onLayout is running.
            thumbView.measure(childWidthSpec, childHeightSpec);
            
            final int l = left + i * (gap + tw);
            
            // Set layout position.
            thumbView.layout(l, top, l + tw, top + tw);
            
            // Attach to parent.
            addViewInLayout(thumbView, this.getChildCount(), lp, true);
            
            if (i == selectedIndex) {
                ((TransitionDrawable)thumbView.getDrawable()).startTransition(200);
            }
        }
        
        postInvalidate();
    }
    
    /**
     * A count of zero detaches every dot and adds none.
     */
    protected final void setPageCount(int count) {
        if (count != pageCount) {
            pageCount = count;
            layoutThumbnails();
        }
    }
    
    protected final void setSelectedPage(int num) {
        if (num != selectedIndex) {
            selectedIndex = num;
            
            // A switch fades in over 50 ms, quicker than the 200 ms used for the selected dot when
            // the dots are rebuilt.
            final int mainTime = 50;
            
            for (int i = 0; i < this.getChildCount(); ++i) {
                ImageView view = (ImageView)getChildAt(i);
                TransitionDrawable d = (TransitionDrawable)view.getDrawable();
                if (i == selectedIndex) {
                    d.startTransition(mainTime);
                }
                else {
                    d.resetTransition();
                }
            }
        }
    }
}

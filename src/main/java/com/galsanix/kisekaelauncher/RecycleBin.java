/*
 * Pool of detached SlidingView children kept for reuse, with one list per adapter view type.
 * setViewTypeCount must run before any other method, because it creates the lists. addScrapView
 * files a view under the viewType in its SlidingViewLayoutParams. getScrapView returns the newest
 * view of the type the adapter reports for a position. clearScrap empties every list through
 * SlidingView.discardView.
 */
package com.galsanix.kisekaelauncher;

import android.view.View;

import java.util.ArrayList;

final class RecycleBin {
    final SlidingView owner;

    /**
     * Alias of typedViews[0], used directly when there is only one view type.
     */
    private ArrayList singleTypeViews; 
    private ArrayList[] typedViews; 
    private int viewTypeCount;

    private View[] spareViews;

    RecycleBin(final SlidingView owner) {
        this.owner = owner;
        spareViews = new View[0];
    }

    @SuppressWarnings("unchecked")
    public final void setViewTypeCount(final int viewTypeCount) {
        // New empty lists replace the old ones, so views pooled before this call are dropped
        // without going through discardView.
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        ArrayList[] scrapViews = new ArrayList[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new ArrayList();
        }
        this.viewTypeCount = viewTypeCount;
        singleTypeViews = scrapViews[0];
        typedViews = scrapViews;
    }

    /**
     * Each list is emptied from its end. With count 3, the removals take indices 2, 1 and 0, so no
     * elements ever shift.
     */
    final void clearScrap() {
        final int typeCount = viewTypeCount;
        if (typeCount == 1) {
            final ArrayList scrap = singleTypeViews;
            final int count = scrap.size();
            for (int i = 0; i < count; i++) {
                SlidingView.discardView(owner, (View) scrap.remove(count - 1 - i));
            }
        } else {
            for (int i = 0; i < typeCount; i++) {
                final ArrayList scrap = typedViews[i];
                final int count = scrap.size();
                for (int j = 0; j < count; j++) {
                    SlidingView.discardView(owner, (View) scrap.remove(count - 1 - j));
                }
            }
        }
    }

    final View getScrapView(final int position) {
        if (viewTypeCount == 1) {
            final ArrayList scrap = singleTypeViews;
            final int size = scrap.size();
            // Last in, first out: the most recently added view is reused, and an empty list gives
            // null.
            return size > 0 ? (View) scrap.remove(size - 1) : null;
        }
        // With several types, the adapter picks the list. A type outside 0 to viewTypeCount-1
        // yields null.
        final int whichScrap = owner.adapter.getItemViewType(position);
        if (whichScrap >= 0 && whichScrap < typedViews.length) {
            final ArrayList scrap = typedViews[whichScrap];
            final int size = scrap.size();
            return size > 0 ? (View) scrap.remove(size - 1) : null;
        }
        return null;
    }

    final void addScrapView(final View scrap) {
        final SlidingViewLayoutParams lp = (SlidingViewLayoutParams) scrap.getLayoutParams();
        if (lp == null) {
            return;
        }
        final int viewType = lp.viewType;
        // Views without layout params or with a negative view type are not pooled.
        if (!(viewType >= 0)) {
            return;
        }
        if (viewTypeCount == 1) {
            singleTypeViews.add(scrap);
        } else {
            // The type must be below viewTypeCount here. A larger value throws
            // ArrayIndexOutOfBoundsException.
            typedViews[viewType].add(scrap);
        }
    }
}

/*
 * Keeps SlidingView's item and page counts in step with its adapter, and flags a refill on every
 * change or invalidation. With stable ids, the state saved at invalidation is restored on the next
 * change that takes the item count from 0 to above 0.
 */
package com.galsanix.kisekaelauncher;

import android.database.DataSetObserver;
import android.os.Parcelable;

final class SlidingViewDataObserver extends DataSetObserver {
    final SlidingView view;

    /**
     * Held from onInvalidated until a later onChanged restores it; it is cleared once used.
     */
    private Parcelable savedState = null;

    SlidingViewDataObserver(final SlidingView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        view.needsRefill = true;
        view.previousItemCount = view.itemCount;
        view.itemCount = view.getAdapter().getCount();
        view.pageCount = view.computePageCount();
        view.pager.setPageCount(view.pageCount);
        // The restore happens only on a move from empty to non-empty, for example 0 items before
        // and 12 after.
        if (view.getAdapter().hasStableIds() && savedState != null &&
                view.previousItemCount == 0 && view.itemCount > 0) {
            view.restoreState(savedState);
            savedState = null;
        } 
        SlidingView.onDataChanged(view);
        view.requestLayout();
    }

    @Override
    public final void onInvalidated() {
        view.needsRefill = true;
        // Saving happens before itemCount is zeroed, so the view still reflects its items.
        if (view.getAdapter().hasStableIds()) {
            savedState = view.saveState();
        }
        view.previousItemCount = view.itemCount;
        view.itemCount = 0;
        SlidingView.onDataInvalidated(view);
    }
}

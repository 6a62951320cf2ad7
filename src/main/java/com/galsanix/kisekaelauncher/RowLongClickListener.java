/*
 * Long-click handler that always returns true, so every long press on a row is consumed and
 * nothing further reacts to it.
 */
package com.galsanix.kisekaelauncher;

import android.view.View;

final class RowLongClickListener implements View.OnLongClickListener {
    final AddonListAdapter adapter;

    RowLongClickListener(AddonListAdapter adapter) {
        this.adapter = adapter;    
    }

    @Override
    public final boolean onLongClick(View v) {
        return true;
    }
}

/*
 * Forwards a tap on a list row to that row's check box, so tapping anywhere on the row toggles the
 * entry as the box itself would.
 */
package com.galsanix.kisekaelauncher;

import android.view.View;

final class RowClickListener implements View.OnClickListener {
    final AddonViewHolder holder;
    final AddonListAdapter adapter;

    RowClickListener(AddonListAdapter adapter, AddonViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Disabled boxes belong to locked ThemeScreen entries, so row taps on them are dropped.
        if(!holder.checkBox.isEnabled()){
            return;
        } else {
            holder.checkBox.performClick();
        }
    }
}

/*
 * Handles a long press on an addon cell: it reloads the cell with false, shows a short toast, and
 * returns true so the press is consumed.
 */
package com.galsanix.kisekaelauncher;

import android.view.View;
import android.widget.Toast;

import com.galsanix.kisekaetouch.StringIds2;

/**
 * アドオンセルの長押しリスナーです。
 * 
 *
 */
final class AddonCellLongClickListener implements View.OnLongClickListener {
	final AddonCell cell;
	
	@Override
	public final boolean onLongClick(final View view) {
		cell.reload(false);
		Toast.makeText(cell.context, StringIds2.addon_long_click_message, Toast.LENGTH_SHORT).show();
		return true;
	}
	
	AddonCellLongClickListener(final AddonCell cell) {
		this.cell = cell;
	}
}

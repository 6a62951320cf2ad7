/*
 * Handles a click on an addon cell by reloading that cell with true and then showing a short toast
 * through the cell's own context.
 */
package com.galsanix.kisekaelauncher;

import android.view.View;
import android.widget.Toast;

import com.galsanix.kisekaetouch.StringIds2;

final class AddonCellClickListener implements View.OnClickListener {
	final AddonCell cell;

	AddonCellClickListener(AddonCell addonCell) {
		this.cell = addonCell;
	}

	@Override
	public final void onClick(View v) {
		this.cell.reload(true);
		Toast.makeText(this.cell.context, StringIds2.addonCellToast, Toast.LENGTH_SHORT).show();
	}
}

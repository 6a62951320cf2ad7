/*
 * Click listener for the select button: it acts on the gallery's current selection.
 */
package com.galsanix.kisekaelauncher;

import android.view.View;

final class SelectedItemClickListener implements View.OnClickListener {

	final SelectorActivity activity;


	SelectedItemClickListener(SelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		int position = this.activity.gallery.getSelectedItemPosition();
		// Same top-entry check as grid clicks, but this path opens page 4.
		if(this.activity.enabledFlag && position==0) {
			SelectorActivity.openPage(this.activity, 4);
		} else {
			SelectorActivity.applyTheme(this.activity, position);
		}
	}

}

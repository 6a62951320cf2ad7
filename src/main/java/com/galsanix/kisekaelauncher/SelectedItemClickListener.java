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
		// Same top-entry check as grid clicks, but this path finishes with code 4.
		if(this.activity.enabledFlag && position==0) {
			this.activity.finishThisCell(4);
		} else {
			this.activity.onItemClick(position);
		}
	}

}

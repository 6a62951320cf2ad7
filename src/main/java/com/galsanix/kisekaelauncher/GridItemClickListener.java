package com.galsanix.kisekaelauncher;

import android.view.View;
import android.widget.AdapterView;

final class GridItemClickListener implements AdapterView.OnItemClickListener {

	final SelectorActivity activity;


	GridItemClickListener(SelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With enabledFlag, position 0 is the top entry, not a theme; it opens page 6 and finishes.
		if(this.activity.enabledFlag && position==0) {
			SelectorActivity.openPage(this.activity, 6);
		} else {
			SelectorActivity.applyTheme(this.activity, position);
		}
	}

}

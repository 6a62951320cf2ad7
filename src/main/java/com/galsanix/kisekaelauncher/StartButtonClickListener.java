package com.galsanix.kisekaelauncher;

import android.view.View;

/**
 * Opens page 4 and finishes, as the select button does on the top entry.
 */
final class StartButtonClickListener implements View.OnClickListener {

	final SelectorActivity activity;


	StartButtonClickListener(SelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SelectorActivity.openPage(this.activity, 4);
	}

}

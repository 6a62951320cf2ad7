package com.galsanix.kisekaelauncher;

import android.view.View;

/**
 * Finishes with code 4, the same code as tapping the top entry.
 */
final class StartButtonClickListener implements View.OnClickListener {

	final SelectorActivity activity;


	StartButtonClickListener(SelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finishThisCell(4);
	}

}

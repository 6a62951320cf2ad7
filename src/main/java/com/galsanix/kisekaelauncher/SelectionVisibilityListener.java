/*
 * Shows the select button and image button for real themes and hides both on the top entry.
 */
package com.galsanix.kisekaelauncher;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;

final class SelectionVisibilityListener implements AdapterView.OnItemSelectedListener {

	final SelectorActivity activity;
	final Button button;
	final ImageButton imageButton;


	SelectionVisibilityListener(SelectorActivity activity,
								Button button, ImageButton imageButton) {
		this.activity = activity;
		this.button = button;
		this.imageButton = imageButton;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Without enabledFlag, the buttons' visibility is never changed here.
		if(this.activity.enabledFlag) {
			// Example: position 0 makes both buttons INVISIBLE, which keeps their layout space;
			// position 3 makes both VISIBLE.
			button.setVisibility((position != 0 ? View.VISIBLE : View.INVISIBLE));
			imageButton.setVisibility((position == 0 ? View.INVISIBLE : View.VISIBLE));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// do nothing
	}

}

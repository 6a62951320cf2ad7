/*
 * OK-button listener for the notice dialog built in LoadItemsTask. It saves the "don't show me"
 * preference when the checkbox is ticked.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.galsanix.settings.KisekaePreference;
import com.galsanix.util.Logger2;

final class DontShowAgainListener implements DialogInterface.OnClickListener {

	final LoadItemsTask task;
	final CheckBox checkBox;


	DontShowAgainListener(LoadItemsTask task, CheckBox checkBox) {
		this.task = task;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only a ticked box writes the preference; an unticked box leaves any earlier saved value
		// as it is.
		if(this.checkBox.isChecked()) {
			Logger2.debug("SelectorActivity", "Not show me again checked!!");
			KisekaePreference.setDontShowMe(this.task.activity, true);
		}
	}

}

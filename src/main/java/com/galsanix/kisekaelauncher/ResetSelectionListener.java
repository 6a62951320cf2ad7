/*
 * Confirm-button listener that deletes a theme folder and rebuilds the theme list.
 */
package com.galsanix.kisekaelauncher;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.galsanix.drm.ThemeInfo;
import com.galsanix.settings.KisekaePreference;

import java.io.File;

final class ResetSelectionListener implements DialogInterface.OnClickListener {

	final SelectorActivity activity;
	final String filePath;
	/**
	 * When true, the current selection is also cleared, as below.
	 */
	final boolean clearSaved;
	final String name;


	ResetSelectionListener(final SelectorActivity activity,
						   final String filePath,
						   final boolean clearSaved, String name) {
		this.activity = activity;
		this.filePath = filePath;
		this.clearSaved = clearSaved;
		this.name = name;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SelectorActivity.deleteFolder(this.activity, new File(this.filePath));

		// Clearing drops any pending update for a non-empty name, saves the current id, deletes
		// the resource zip, stores an empty selection and returns an empty name as the result.
		if(this.clearSaved) {
			if(this.name!=null && this.name.length() > 0) {
				KisekaePreference.removePendingUpdateContent(this.activity.getApplicationContext(),this.name);
			}
			final Context context = this.activity.getApplicationContext();
			this.activity.downloadManager.saveCurrentId();
			ThemeInfo.deleteResourceZip(context);
			ThemeInfo.saveSelected(this.activity.getApplicationContext(), "");

			final Intent intent = this.activity.getIntent();
			intent.putExtra("com.galsanix.kisekae.extras.name", "");
			this.activity.setResult(Activity.RESULT_OK, intent);
		}

		// The reload runs whether or not the selection was cleared, so the deleted theme leaves
		// the gallery.
		SelectorActivity.restartLoadTask(this.activity);
	}

}

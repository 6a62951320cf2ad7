/*
 * Opens the URL that LauncherConfig.getUrl returns for 8 and null, through a VIEW intent.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUrlListener implements DialogInterface.OnClickListener {

	final SelectorActivity activity;


	OpenUrlListener(SelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LauncherConfig.getUrl(8,null)));
		// Any exception from startActivity is swallowed.
		try {
			this.activity.startActivity(intent);
		} catch(Exception e) {
			// do nothing
		}
	}

}

/*
 * Opens the stored URL in whatever activity handles a VIEW intent for it.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenLinkListener implements DialogInterface.OnClickListener {

	final SelectorActivity activity;
	final String url;


	OpenLinkListener(SelectorActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
		// Any failure to start the activity, such as having no handler, is swallowed and the click
		// does nothing more.
		try {
			this.activity.startActivity(intent);
		} catch(Exception e) {
			// do nothing
		}
	}

}

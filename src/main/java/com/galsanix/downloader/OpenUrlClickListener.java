/*
 * Opens the stored URL in a viewer activity and closes the current activity.
 */
package com.galsanix.downloader;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

final class OpenUrlClickListener implements DialogInterface.OnClickListener {
	final String url;
	final Lactivity activity;
	
	OpenUrlClickListener(Lactivity l, String u) {
		this.activity = l;
		this.url = u;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		//ブラウザからURLを開く
		if (!TextUtils.isEmpty(this.url)) {
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));

			try {
				// A failure to start the viewer is ignored, and the activity finishes either way.
				this.activity.startActivity(intent);
			}
			catch (Exception e) {
			}
			this.activity.finish();
		}
	}

}

/*
 * On a dialog button press, deletes the directory at path and its contents through the activity,
 * then finishes the activity.
 */
package com.galsanix.downloader;

import android.content.DialogInterface;

import java.io.File;

final class ConfirmRetryClickListener implements DialogInterface.OnClickListener {
	final String path;
	final Lactivity activity;
	
	ConfirmRetryClickListener(Lactivity l, String p) {
		this.activity = l;
		this.path = p;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// 壊れたコンテンツを消して、もう一度ダウンロードできるようにする
		File dir = new File(this.path);
		// A missing path or a plain file is left alone, and the activity still finishes.
		if (dir.isDirectory()) {
			this.activity.deleteRecursive(dir);
		}
		this.activity.finish();
	}
}

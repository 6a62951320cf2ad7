/*
 * Consumes only the search key by returning true, while every other key, back included, gets the
 * dialog's normal handling.
 */
package com.galsanix.downloader;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DownloadKeyFilterListener implements DialogInterface.OnKeyListener {
	final ContentsDownload download;
	
	DownloadKeyFilterListener(ContentsDownload parent) {
		this.download = parent;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        return android.view.KeyEvent.KEYCODE_SEARCH == keyCode; //検索キーが押された場合 true
    }
}

/*
 * When the dialog is cancelled, by the back key or by a call to cancel(), it ends the download.
 */
package com.galsanix.downloader;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {
	final ContentsDownload download;
	
	DownloadCancelListener(ContentsDownload parent) {
		this.download = parent;
	}
	
    @Override
    public final void onCancel(DialogInterface dialog) {
    	// ダウンロードを終了
    	this.download.finishDownload();
    }

}

/*
 * Runs download UI updates on the handler's thread, dispatching on the "type" int in each
 * message's data: 1 opens the progress dialog, 2 closes it, 3 and 4 set or advance progress from
 * the "integer" and "string" values, 5 closes both dialogs and shows a message, and 6 closes
 * progress and asks for confirmation.
 */
package com.galsanix.downloader;

import android.os.Handler;
import android.os.Message;

import com.galsanix.settings.KisekaePreference;

final class DownloadMessageHandler extends Handler {
	final ContentsDownload download;
	
	DownloadMessageHandler(ContentsDownload parent) {
		this.download = parent;
	}
	
	@Override
	public final void handleMessage (Message msg) {
		// A bundle without "type" reads as 0, which matches no case and falls through to the
		// default Handler behavior.
		int type = msg.getData().getInt("type");
    	int progress = msg.getData().getInt("integer");
		String content = msg.getData().getString("string");
		switch (type) {
    	case 1:
        	this.download.createProgressDialog();
    		return;
    	case 2:
    		// クローズ
        	this.download.dismissProgressDialog();
    		return;
    	case 3:
    		this.download.showProgress(progress, content);
    		return;
    	case 4:
    		ContentsDownload.incrementProgress(this.download, progress);
    		return;
    	case 5:
        	this.download.dismissProgressDialog();
        	this.download.dismissWaitDialog();
    		ContentsDownload.showMessage(this.download, content);
    		// The pending update is recorded, and clearExistingPath called, only when both appId and
    		// existingPath are set.
    		if (this.download.appId != null && this.download.existingPath != null) {
				KisekaePreference.setPendingUpdateContent(this.download, this.download.appId, this.download.existingPath);
				ContentsDownload.clearExistingPath(this.download);
    		}
    		return;
    	case 6:
    		this.download.dismissProgressDialog();
    		ContentsDownload.showConfirmDialog(this.download);
    		return;
		}
		super.handleMessage(msg);
	}
	


}

/*
 * Shows the download message as a long toast on the owning ContentsDownload's activity; it must
 * run on a thread that can create toasts.
 */
package com.galsanix.downloader;

import android.widget.Toast;

import com.galsanix.kisekaetouch.StringIds2;

final class DownloadToastRunnable implements Runnable {
	final ContentsDownload owner;
	DownloadToastRunnable(ContentsDownload owner){
		this.owner = owner;
	}
	public final void run() {
		Toast t = Toast.makeText(this.owner.activity,
				StringIds2.downloadMessage, Toast.LENGTH_LONG);
		t.show();
	}
}

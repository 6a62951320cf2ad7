/*
 * Ends the download from whichever dialog button it is attached to, without looking at which
 * button was pressed.
 */
package com.galsanix.downloader;

import android.content.DialogInterface;

final class DownloadFinishClickListener implements DialogInterface.OnClickListener
{
	final ContentsDownload download;
	
	DownloadFinishClickListener(ContentsDownload parent)
	{
		this.download = parent;
	}
	
    @Override
    public final void onClick(DialogInterface dialog, int whichButton)
    {
    	// ダウンロードを終了
    	this.download.finishDownload();
    }
}

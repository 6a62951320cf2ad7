package com.galsanix.downloader;

import android.content.DialogInterface;

final class CancelDownloadClickListener implements DialogInterface.OnClickListener
{
	final ContentsDownload download;
	
	CancelDownloadClickListener(ContentsDownload parent)
	{
		this.download = parent;
	}
	
    @Override
    public final void onClick(DialogInterface dialog, int whichButton)
    {
        // stopDownload runs first, so any cancel listener on the dialog fires after it.
        ContentsDownload.stopDownload(this.download);
    	dialog.cancel();
    }
}

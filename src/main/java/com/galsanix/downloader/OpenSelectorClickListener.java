/*
 * On a button press, opens the selector screen with the downloaded appId marked as selected, then
 * ends the download.
 */
package com.galsanix.downloader;

import android.content.DialogInterface;
import android.content.Intent;

import com.galsanix.kisekaelauncher.SelectorActivity;

final class OpenSelectorClickListener implements DialogInterface.OnClickListener
{
	final ContentsDownload download;
	
	OpenSelectorClickListener(ContentsDownload parent)
	{
		this.download = parent;
	}
	
    @Override
    public final void onClick(DialogInterface dialog, int whichButton)
    {
		Intent startIntent = new Intent(this.download.getApplicationContext(), SelectorActivity.class);
		// The flag is passed as the string "true", not as a boolean extra.
		startIntent.putExtra("startfromdownload", "true");
		startIntent.putExtra("com.galsanix.kisekae.extras.selected_name",
				this.download.appId);
		this.download.startActivity(startIntent);
		
    	// ダウンロードを終了
    	this.download.finishDownload();
    }
}

/*
 * Consumes only key code 84, the search key, by returning true, while every other key, back
 * included, gets the dialog's normal handling.
 */
package com.galsanix.downloader;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DownloadBackKeyListener implements DialogInterface.OnKeyListener
{
	final ContentsDownload download;
	
	DownloadBackKeyListener(ContentsDownload parent)
	{
		this.download = parent;
	}
	
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        return 84 == keyCode; //android.view.KeyEvent.KEYCODE_SEARCH
    }
}

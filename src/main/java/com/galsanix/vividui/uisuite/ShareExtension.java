/*
 * Shares the tab-trimmed str through the system chooser started from the launcher activity. Type 1
 * sends it as plain text. Type 2 treats it as a JPEG path, absolute or relative to the launcher's
 * tmpDir, and sends a file URI. intExec returns 0 once the chooser starts, and -1 for other types
 * or when starting it throws; stringExec and arrayExec only log.
 */
package com.galsanix.vividui.uisuite;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.galsanix.kisekaelauncher.Launcher;

import java.io.File;

/**
 * Share text or images through the system chooser.
 */
public final class ShareExtension extends ExtensionBase {
	
	public ShareExtension(Context context)
	{
		super(context);
	}
	
	@Override public final int intExec(int type, String str)
	{
		String actStr = str;
		
		// trim leading and trailing tabs
		actStr = actStr.replaceFirst("^\t+", "");
		// Together with the line above, this strips only runs of tabs at both ends and keeps
		// spaces, so "\t a \t" becomes " a ".
		actStr = actStr.replaceFirst("\t+$", "");
		
		// type 1: share text, type 2: share image
		if (type == 1)
		{
			/* invoke share */
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, actStr);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				// The trimmed string also serves as the chooser title; any exception falls through
				// to return -1.
				getActivity().startActivity(Intent.createChooser(intent, actStr));
				return 0;
			}catch(Exception e) {}
		}
		else if (type == 2)
		{
			/* extract file name */
			File path = null;
			if (actStr.startsWith("/"))
				path = new File(actStr);
			else
				path = new File(((Launcher)getActivity()).tmpDir, actStr);
			
			/* invoke share */
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/jpeg");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(path));
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				getActivity().startActivity(Intent.createChooser(intent, actStr));
			return 0;
			}catch(Exception e) {}
		}
		return -1;
	}
	
	@Override public final String stringExec(int type, String str)
	{
		Log.i("** Extension Share **", "stringExec type:" + type + " str:" + str);
		return null;
	}
	
	@Override public final byte[] arrayExec(int type, String str)
	{
		Log.i("** Extension Share **", "arrayExec type:" + type + " str:" + str);
		return null;
	}
}

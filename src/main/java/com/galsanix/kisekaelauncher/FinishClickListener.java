/*
 * Dialog button handler that closes the launcher activity, whichever button was pressed.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
	final Launcher launcher;
	
	FinishClickListener(final Launcher launcher)
	{
		super();
		this.launcher = launcher;
	}
	
	public final void onClick(final DialogInterface dialog, final int which)
	{
        launcher.finish();
	}
}

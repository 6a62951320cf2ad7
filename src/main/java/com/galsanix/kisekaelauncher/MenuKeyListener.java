/*
 * Dialog key filter that blocks the search key.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MenuKeyListener implements DialogInterface.OnKeyListener {
	final Launcher launcher;
	
	MenuKeyListener(final Launcher launcher)
	{
		super();
		this.launcher = launcher;
	}
	
	public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
		// True consumes KEYCODE_SEARCH; every other key gives false, so the dialog handles it as
		// usual.
		return KeyEvent.KEYCODE_SEARCH == keyCode;
	}
}

/*
 * Closes the launcher and opens the system uninstall screen for this app's own package.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UninstallClickListener implements DialogInterface.OnClickListener {
	final Launcher launcher;
	
	UninstallClickListener(final Launcher launcher) {
		super();
		this.launcher = launcher;
	}
	
	public final void onClick(final DialogInterface dialog, final int which) {
		// finish is called before starting the intent, but the uninstall screen still opens from
		// the launcher context.
		this.launcher.finish();
		final Uri uri = Uri.parse("package:" + this.launcher.getPackageName());
		this.launcher.startActivity(new Intent("android.intent.action.DELETE", uri));
	}
}

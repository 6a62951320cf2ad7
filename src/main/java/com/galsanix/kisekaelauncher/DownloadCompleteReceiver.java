/*
 * Opens the theme selector once a download finishes, but only if the pending theme was still
 * waiting.
 */
package com.galsanix.kisekaelauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadCompleteReceiver extends BroadcastReceiver {
	final Launcher launcher;
	
	DownloadCompleteReceiver(final Launcher launcher)
	{
		super();
		this.launcher = launcher;
	}
	
	public final void onReceive(final Context context, final Intent intent) {
		// removePendingPackage returning false means nothing was pending, so no selector is
		// started.
		if (Launcher.removePendingPackage(this.launcher.getPendingThemeName())) {
			final Intent nextIntent = new Intent(this.launcher.getApplicationContext(), SelectorActivity.class);
			// Both extras tell SelectorActivity the launch came from a download and which theme to
			// select.
			nextIntent.putExtra("startfromdownload", "true");
			nextIntent.putExtra("com.galsanix.kisekae.extras.selected_name", this.launcher.getPendingThemeName());
			this.launcher.startActivity(nextIntent);
		}
	}
}

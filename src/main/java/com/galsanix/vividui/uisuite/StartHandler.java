/*
 * Shows and hides the loading UI on the handler's thread. Message 0, sent by startLoading, opens a
 * non-cancelable spinner dialog and shows the loading indicator, but only while the launcher is in
 * the foreground. Message 1, sent by the loader, dismisses the dialog if it is showing and hides
 * the indicator.
 */
package com.galsanix.vividui.uisuite;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galsanix.kisekaelauncher.Launcher;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.kisekaetouch.ViewIds;
import com.galsanix.util.KeyFilterProgressDialog;

final class StartHandler extends Handler {
	final RuntimeLauncher owner;
	final Launcher launcher;

	StartHandler(RuntimeLauncher runtimeLauncher, Launcher launcherActivity) {
		this.owner = runtimeLauncher;
		this.launcher = launcherActivity;
	}

	public final void handleMessage(Message message) {
		// With a null launcher, every message is ignored.
		if (this.launcher == null)
			return;
		Resources resources = this.launcher.getResources();
		switch (message.what) {
		case 0:
			if (this.launcher.isForeground()) {
				this.owner.progressDialog = new KeyFilterProgressDialog(
						this.launcher);
				this.owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				this.owner.progressDialog
						.setMessage(resources
								.getString(StringIds2.loadingMessage));
				this.owner.progressDialog.setCancelable(false);
				this.owner.progressDialog.show();
				View indicator = this.launcher
						.findViewById(ViewIds.loadingIndicator);
				// This break only skips showing the indicator; the dialog has already been shown.
				if (indicator == null)
					break;
				indicator.setVisibility(View.VISIBLE);
			}
			break;
		case 1:
			if ((this.owner.progressDialog != null)
					&& (this.owner.progressDialog.isShowing()))
				this.owner.progressDialog.dismiss();
			View indicator = this.launcher
					.findViewById(ViewIds.loadingIndicator);
			if (indicator == null)
				break;
			indicator.setVisibility(View.INVISIBLE);
		}
	}
}

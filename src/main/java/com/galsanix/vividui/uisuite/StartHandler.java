package com.galsanix.vividui.uisuite;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galsanix.kisekaelauncher.Launcher;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.kisekaetouch.ViewIds;
import com.galsanix.util.KeyFilterProgressDialog;

/**
 * Shows or hides the loading UI on the thread that created it: message 0 shows, 1 hides.
 */
final class StartHandler extends Handler {
	final RuntimeLauncher owner;
	final Launcher launcher;

	StartHandler(RuntimeLauncher paramRuntimeLauncher, Launcher paramLauncher) {
		this.owner = paramRuntimeLauncher;
		this.launcher = paramLauncher;
	}

	public final void handleMessage(Message paramMessage) {
		if (this.launcher == null)
			return;
		Resources localResources = this.launcher.getResources();
		switch (paramMessage.what) {
		case 0:
			// The dialog appears only while the launcher is in the foreground, and the user cannot
			// cancel it.
			if (this.launcher.isForeground()) {
				this.owner.progressDialog = new KeyFilterProgressDialog(
						this.launcher);
				// Style 0 is the spinner.
				this.owner.progressDialog.setProgressStyle(0);
				this.owner.progressDialog
						.setMessage(localResources
								.getString(StringIds2.loadingMessage));
				this.owner.progressDialog.setCancelable(false);
				this.owner.progressDialog.show();
				View localView2 = this.launcher
						.findViewById(ViewIds.loadingIndicator);
				if (localView2 == null)
					break;
				localView2.setVisibility(0);
			}
			break;
		case 1:
			if ((this.owner.progressDialog != null)
					&& (this.owner.progressDialog.isShowing()))
				this.owner.progressDialog.dismiss();
			View localView1 = this.launcher
					.findViewById(ViewIds.loadingIndicator);
			if (localView1 == null)
				break;
			// Invisible rather than gone, so the indicator keeps its layout space.
			localView1.setVisibility(4);
		}
	}
}

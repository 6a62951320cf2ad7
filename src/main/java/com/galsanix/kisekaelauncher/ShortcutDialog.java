/*
 * Shows the fixed launcher's shortcut menu and performs the chosen action on pendingAddInfo.
 * Showing the dialog sets fixedLauncher.dialogShowing, and dismissing, cancelling or picking an
 * entry clears it, so fixedLauncher must exist whenever this dialog is used. Picks dispatch on the
 * adapter's item id, not on the list position.
 */
package com.galsanix.kisekaelauncher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.galsanix.util.KeyFilterAlertBuilder;

final class ShortcutDialog implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
	private ContextMenuAdapter shortcutAdapter;
	final Launcher launcher;

	private ShortcutDialog(Launcher launcher) {
		this.launcher = launcher;
	}

	ShortcutDialog(Launcher launcher, byte marker) {
		this(launcher);
	}

	final Dialog createDialog() {
		this.launcher.pendingResult = true;
		this.shortcutAdapter = new ContextMenuAdapter(this.launcher);

		AlertDialog.Builder builder = new KeyFilterAlertBuilder(this.launcher);

		builder.setTitle("Set Launcher Shortcut.");
		builder.setAdapter(this.shortcutAdapter, this);
		builder.setInverseBackgroundForced(true);

		final AlertDialog dialog = builder.create();

		dialog.setOnCancelListener(this);
		dialog.setOnDismissListener(this);
		dialog.setOnShowListener(this);

		return dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.hideDialog();

		// Item ids other than 0, 1 and 2 only close the dialog.
		int flags = (int)this.shortcutAdapter.getItemId(which);
		View textView;

		switch(flags) {
			case 0: {
				Intent intent = new Intent(this.launcher.getApplicationContext(), FixedLauncherAppList.class);
				this.launcher.startActivityForResult(intent, 13);
				break;
			}
			case 1: {
				this.launcher.fixedLauncher.removeFixed(this.launcher.pendingAddInfo);
				break;
			}
			case 2: {
				textView = this.launcher.fixedLauncher.findViewFor(this.launcher.pendingAddInfo);

				// Nothing happens when the pending item has no view or its tag is not a
				// ShortcutInfo2.
				if(textView != null) {
					Object tag = textView.getTag();

					if(tag instanceof ShortcutInfo2) {
						this.launcher.assignShortcut((ShortcutInfo2)tag, textView);
					}
				}
			}
		}
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Only a cancel clears pendingResult; a pick leaves it set.
		this.launcher.pendingResult = false;
		this.hideDialog();
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.launcher.fixedLauncher.dialogShowing = false;
	}

	private void hideDialog() {
		// Cleared here as well as in onDismiss, so the flag is already false when the chosen
		// action runs.
		this.launcher.fixedLauncher.dialogShowing = false;
		this.launcher.dismissDialog(7);
	}

	@Override
	public final void onShow(DialogInterface dialog) {
		this.launcher.fixedLauncher.dialogShowing = true;
	}
}

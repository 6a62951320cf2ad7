/*
 * Builds the launcher's option menu dialog and carries out the entry the user picks. createDialog
 * marks a result pending and registers this object as cancel, dismiss and show listener. Showing
 * the dialog locks workspace scrolling; dismissing it, or picking an entry, unlocks it again. Each
 * pick first closes the dialog and then starts the matching action, several of them as activities
 * whose results come back under distinct request codes.
 */
package com.galsanix.kisekaelauncher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.galsanix.kisekaetouch.DialogResourceIds;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.settings.KisekaePreference;
import com.galsanix.drm.ThemeInfo;
import com.galsanix.util.KeyFilterAlertBuilder;

import java.util.ArrayList;

final class LauncherMenuDialog implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
	private MenuAdapter adapter;

	final Launcher launcher;

	private LauncherMenuDialog(Launcher launcher) {
		this.launcher = launcher;
	}

	LauncherMenuDialog(Launcher launcher, byte marker) {
		this(launcher);
	}

	/**
	 * enableSetWallpaper only selects between the two MenuAdapter constructors; onClick maps the
	 * picked position to an action the same way for both.
	 */
	final Dialog createDialog(boolean enableSetWallpaper) {
		this.launcher.pendingResult = true;

		if(enableSetWallpaper) {
			this.adapter = new MenuAdapter(this.launcher, (byte)0);
		}
		else {
			this.adapter = new MenuAdapter(this.launcher);
		}

		AlertDialog.Builder builder = new KeyFilterAlertBuilder(this.launcher);

		builder.setTitle(this.launcher.getString(StringIds2.launcherMenuTitle));
		builder.setAdapter(this.adapter, this);
		builder.setInverseBackgroundForced(true);

		final AlertDialog dialog = builder.create();

		dialog.setOnCancelListener(this);
		dialog.setOnDismissListener(this);
		dialog.setOnShowListener(this);

		return dialog;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Only cancelling clears pendingResult here; picking an entry in onClick leaves it set.
		this.launcher.pendingResult = false;
		this.hideDialog();
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.launcher.workspace.unlockScroll();
	}

	private void hideDialog() {
		this.launcher.workspace.unlockScroll();

		if(this.launcher.isAddonActive()) {
			this.launcher.dismissDialog(5);
		}
		else {
			this.launcher.dismissDialog(1);
		}
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.launcher.getResources();
		// The dialog is closed and scrolling unlocked before the action runs, so this also happens
		// for positions that have no case below.
		this.hideDialog();

		Intent intent;

		switch(which) {
			case 0: {
				this.launcher.startAddItem(StringIds2.addItemTitle);
				break;
			}
			case 1: {
				// The widget id is allocated before the picker starts and is passed to it as the
				// appWidgetId extra of the request 9 intent.
				final int widgetId = this.launcher.appWidgetHost.allocateAppWidgetId();

				intent = new Intent("android.appwidget.action.APPWIDGET_PICK");
				intent.putExtra("appWidgetId", widgetId);

				// Older platforms: add the built-in search widget to the picker list
				if(Build.VERSION.SDK_INT <= 7) {
					ArrayList customInfo = new ArrayList();
					AppWidgetProviderInfo providerInfo = new AppWidgetProviderInfo();

					providerInfo.provider = new ComponentName(this.launcher.getPackageName(), "XXX.YYY");
					providerInfo.label = this.launcher.getString(StringIds2.searchWidgetLabel);
					providerInfo.icon = DialogResourceIds.searchWidgetIcon;

					customInfo.add(providerInfo);
					// customInfo and customExtras are parallel lists of one entry each, pairing
					// the extra provider with its bundle.
					intent.putParcelableArrayListExtra("customInfo", customInfo);

					ArrayList customExtras = new ArrayList();
					Bundle bundle = new Bundle();

					bundle.putString("custom_widget", "search_widget");
					customExtras.add(bundle);
					intent.putParcelableArrayListExtra("customExtras", customExtras);
				}

				this.launcher.startActivityForResult(intent, 9);
				break;
			}
			case 2: {
				Launcher launcher = this.launcher;

				// Flips workspaceIdle through its setter rather than writing the field.
				launcher.setWorkspaceIdle(!launcher.workspaceIdle);
				break;
			}
			case 3: {
				this.launcher.toggleWallpaper();
				break;
			}
			case 4: {
				intent = new Intent(this.launcher, SelectorActivity.class);
				// The selector starts with the currently selected theme name from ThemeInfo and
				// reports back under request 4096.
				intent.putExtra("com.galsanix.kisekae.extras.selected_name", ThemeInfo.getSelected(this.launcher));

				this.launcher.startActivityForResult(intent, 4096);
				break;
			}
			case 5: {
				intent = new Intent(this.launcher, KisekaePreference.class);
				this.launcher.startActivityForResult(intent, 10);
				break;
			}
		}
	}

	@Override
	public final void onShow(DialogInterface dialog) {
		this.launcher.workspace.lockScroll();
	}
}

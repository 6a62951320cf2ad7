/*
 * Keeps launcher items in step with package broadcasts, reading the package name from the intent
 * data. Changed packages are updated in place. Removals and installs refresh the item store, and
 * on Android 8.0 and later an install can also add the package's items a second later. Updates
 * that replace a package only swap icons. Each non-change broadcast also drops one cached dialog,
 * so it is built anew with the current package list.
 */
package com.galsanix.kisekaelauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.galsanix.settings.KisekaePreference;

import java.util.List;

final class PackageChangeReceiver extends BroadcastReceiver {
	final Launcher launcher;
	
	private PackageChangeReceiver(final Launcher launcher) {
		super();
		this.launcher = launcher;
	}
	
	public final void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		// Assumes the intent has data; a broadcast without data would make getData return null
		// here.
		final String intentPackageName = intent.getData().getSchemeSpecificPart();
		final boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
		// A change event is handled here alone, and the dialog removal below is skipped.
		if ("android.intent.action.PACKAGE_CHANGED".equals(action)) {
			Launcher.itemStore.changePackage(this.launcher, intentPackageName);
		}
		else {
			if ("android.intent.action.PACKAGE_REMOVED".equals(action) && !replacing) {
				// removePackageItems is called both before and after the store removal.
				this.launcher.removePackageItems(intentPackageName);
				Launcher.itemStore.removePackage(this.launcher, intentPackageName);
				this.launcher.removePackageItems(intentPackageName);
			}
			// Covers both a true removal and a fresh install; the replacing half of an update
			// takes the else branch.
			if (!replacing) {
				Launcher.itemStore.refreshPackage(this.launcher, intentPackageName);
				// Adding items is delayed by 1000 ms on the main handler and only happens when the
				// install-shortcut preference is on.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && KisekaePreference.isInstallShortcut(this.launcher)) {
					// 少し遅らせてパッケージのアイテムを追加する。
					this.launcher.mainHandler.postDelayed(() -> addPackageItems(intentPackageName), 1000);
				}
			}
			else {
				// Handles the replacing broadcasts of an update: the store entry is replaced and
				// the launcher redraws that package's icons.
				Launcher.itemStore.replacePackage(this.launcher, intentPackageName);
				this.launcher.refreshPackageIcons(intentPackageName);
			}
			// Which cached dialog to drop depends on mode: id 5 in simple mode, id 1 otherwise.
			if (this.launcher.isSimpleMode()) {
				this.launcher.removeDialog(5);
			}
			else {
				this.launcher.removeDialog(1);
			}
		}
	}
	
	/**
	 * Adds every item the store lists for the package to the launcher, one addItem call each.
	 */
	private void addPackageItems(final String packageName) {
		for (ShortcutInfo2 item : (List<ShortcutInfo2>) Launcher.itemStore.getPackageItems(launcher, packageName)) {
			launcher.addItem(item);
		}
	}
	
	/**
	 * The byte argument is unused; this constructor only forwards to the private one.
	 */
	PackageChangeReceiver(final Launcher launcher, final byte b)
	{
		this(launcher);
	}
}

/*
 * Waits until launcher items can be loaded, then sets up the add-on screens and starts the item
 * loader. It polls itself on the given handler every 100 ms while the store, the loader or a
 * reload is busy. The first run, or one after the launcher-first flag is set again, also places
 * the default screen and either presets or a browser shortcut.
 */
package com.galsanix.kisekaelauncher;

import android.os.Handler;

import com.galsanix.settings.AddonPreference;
import com.galsanix.settings.KisekaePreference;
import com.galsanix.util.Logger2;
import com.galsanix.vividui.uisuite.RuntimeLibrary;

final class ScreenLoadRunnable implements Runnable {
	final Launcher launcher;
	final Handler handler;
	
	ScreenLoadRunnable(final Launcher launcher, final Handler handler)
	{
		super();
		this.launcher = launcher;
		this.handler = handler;
	}
	
	public final void run() {
		// All four conditions must clear: store loaded, loader present, loader idle and no reload
		// running.
		if (!Launcher.itemStore.isLoaded() || this.launcher.itemLoader == null
			|| this.launcher.itemLoader.loading || this.launcher.reloadingItems) {
			// Posts itself again instead of blocking; with the same handler the wait goes on until
			// the conditions clear.
			this.handler.postDelayed(this, 100);
			return;
		}
		Logger2.debug("Launcher", "exscreen loaded !! start item loading..");
		// The flags are written before setup, so defaults are applied only on the first run and after
		// the settings' reset (which sets the launcher-first flag again).
		if (!AddonPreference.isInitialized(this.launcher) || KisekaePreference.isFixedLauncherFirst(this.launcher)) {
			AddonPreference.setInitialized(this.launcher);
			KisekaePreference.clearFixedLauncherFirst(this.launcher);
			this.launcher.setupDefaultScreen(AddonView.indexOf("LeftScreen"));
			if (LauncherConfig.isPresetEnabled()) {
				this.launcher.setupPresets();
			}
			else {
				this.launcher.addShortcutAt(BrowserIntentHelper.createBrowserIntent(this.launcher), AddonView.indexOf("RightScreen"), 0, 0);
			}
		}
		// Clears the add-on screens and sets up the drawer before loading starts, so loaded items
		// land in new containers.
		this.launcher.clearAddonScreens();
		this.launcher.drawer.setup();
		// Set before startLoader so the value is in place when loading begins.
		Launcher.pendingReloadFlags = 2;
		// Whether the locale changed sets the first and third arguments in opposite ways: false,
		// true after a change, and true, false otherwise.
		Launcher.itemStore.startLoader(this.launcher.localeChanged == false, this.launcher, this.launcher.localeChanged, false, false);
		// Shows the add-on view again, without the flag passed on a manual toggle, if it was up
		// before, then redraws.
		if (this.launcher.addonScreenShown) {
			this.launcher.showAddonView(false);
			RuntimeLibrary.redraw();
		}
	}
}

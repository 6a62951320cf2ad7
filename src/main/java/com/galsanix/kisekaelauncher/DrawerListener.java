/*
 * Keeps the workspace, action buttons and runtime lock in step with the drawer. onOpen and onClose
 * hide the workspace and call RuntimeLibrary.updateLock, while onStateChanged restores the
 * workspace and buttons and may call updateUnlock. transitionStarted is shared: onOpen sets it
 * after starting the transition, and onStateChanged(true) resets the transition and clears it.
 */
package com.galsanix.kisekaelauncher;

import android.util.Log;
import android.view.View;

import com.galsanix.util.ResourceManager;
import com.galsanix.vividui.uisuite.RuntimeLibrary;

final class DrawerListener implements DrawerStateListener, DrawerOpenListener, DrawerCloseListener {
	/**
	 * True from the onOpen that starts the drawer transition until onStateChanged(true) resets it,
	 * so repeated onOpen calls start the transition only once.
	 */
	private boolean transitionStarted;
	final Launcher launcher;

	private DrawerListener(Launcher launcher) {
		this.launcher = launcher;
	}

	DrawerListener(Launcher launcher, byte marker) {
		this(launcher);
	}

	@Override
	public final void onOpen() {
		if(!this.transitionStarted) {
			// A drawer that is GONE is closed at once, and the method returns before the workspace
			// is hidden or the lock updated.
			if(this.launcher.drawer.getVisibility() == View.GONE) {
				this.launcher.drawer.close();
				Log.d("Launcher", "onDrawerOpened -> force close");
				return;
			}

			this.launcher.drawerTransition.startTransition(150);
			this.transitionStarted = true;
		}

		this.launcher.updateWorkspaceVisibility(false);
		RuntimeLibrary.updateLock();
	}

	@Override
	public final void onStateChanged(boolean termOpen) {
		if(termOpen) {
			if(this.transitionStarted) {
				this.launcher.drawerTransition.resetTransition();
				this.transitionStarted = false;
			}

			if(!this.launcher.allAppsSlidingMode) {
				((AllAppsGridView)this.launcher.allAppsView).clearTextFilter();
			}
		}

		if(ResourceManager.isLoaded() && !this.launcher.isAddonActive()) {
			this.launcher.updateWorkspaceVisibility(true);
		}

		if(!this.launcher.isAddonActive()) {
			RuntimeLibrary.updateUnlock();
		}

		this.launcher.updateActionButton(true);
		this.launcher.updateAllAppsButton(true);
	}

	@Override
	public final void onClose() {
		this.launcher.workspace.width = this.launcher.allAppsView.getWidth();
		this.launcher.workspace.height = this.launcher.allAppsView.getHeight();
		this.launcher.shortcutMenu.hideMenu();
		this.launcher.updateWorkspaceVisibility(false);
		this.launcher.updateActionButton(false);
		this.launcher.updateAllAppsButton(false);
		RuntimeLibrary.updateLock();
	}
}

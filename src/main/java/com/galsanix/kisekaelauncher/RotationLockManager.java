/*
 * Tracks whether rotation is locked and pushes that state to the workspace, to the fixed launcher
 * when present, and to the launcher's rotation. The lock mode, read from the home key preference
 * at construction, decides what toggleLock does, and while an addon is active isLocked reports
 * true.
 */
package com.galsanix.kisekaelauncher;

import com.galsanix.settings.KisekaePreference;

final class RotationLockManager {
	private boolean locked;
	private int lockMode;
	final Launcher launcher;

	public RotationLockManager(Launcher launcher) {
		this.launcher = launcher;
		this.locked = true;
		this.setLockMode(KisekaePreference.getHomekeyFunc(launcher.getApplicationContext()));
	}

	public final void setLockMode(int mode) {
		// Leaving mode 2 re-applies the lock, so a toggled-off lock is not carried into another
		// mode; during construction lockMode is still 0, so nothing is applied.
		if(this.lockMode == 2) {
			this.applyLock();
		}

		this.lockMode = mode;
	}

	public final void applyLock() {
		this.locked = true;
		this.launcher.workspace.setRotationLocked(this.locked);

		if(this.launcher.fixedLauncher != null) {
			this.launcher.fixedLauncher.setLocked(this.locked);
		}

		this.launcher.applyRotation();
	}

	public final boolean isLocked() {
		if(this.launcher.isAddonActive()) {
			return true;
		}

		return this.locked;
	}

	public final void toggleLock() {
		if(this.launcher.addonView != null && !this.launcher.isAddonActive()) {
			switch(this.lockMode) {
				case 1: {
					if(!this.launcher.workspace.isMoving()) {
						this.launcher.workspace.settle();
					}
					break;
				}
				case 2: {
					if(!this.launcher.drawer.isMoving() && this.launcher.hasWindowFocus()) {
						// Example: locked true becomes false here, the workspace and fixed
						// launcher are unlocked and applyRotation runs; the next toggle sets it
						// back to true.
						this.locked = !this.locked;
						this.launcher.workspace.setRotationLocked(this.locked);

						if(this.launcher.fixedLauncher != null) {
							this.launcher.fixedLauncher.setLocked(this.locked);
						}

						this.launcher.applyRotation();
					}
					break;
				}
				default: {
					this.applyLock();
				}
			}
		}
		else if(!this.launcher.dragLayer.isDragging()) {
			this.launcher.addonView.show(true);
		}
	}
}

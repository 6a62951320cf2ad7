/*
 * Tracks page changes for the launcher. It acts only when the page really changes and a current
 * page already exists, and it tells the runtime the new page as a 1-based number.
 */
package com.galsanix.kisekaelauncher;

import com.galsanix.vividui.uisuite.RuntimeLauncher;

/**
 * 改ページ時のイベントを受け取るリスナー。
 *
 */
final class PageSelectionListener implements OnSelectionListener {
	final Launcher launcher;
	
	PageSelectionListener(final Launcher launcher) {
		super();
		this.launcher = launcher;
	}
	
	public final void onSelected(final int screenIndex) {
		// A currentScreen below zero means no page yet, so the first selection is not reported.
		if (screenIndex != this.launcher.currentScreen && this.launcher.currentScreen >= 0) {
			this.launcher.onScreenSelected(screenIndex);
			// The -1 values leave the other offsets unchanged in this call's use; screen 0 is sent
			// as 1.
			RuntimeLauncher.notifyOffsetsChanged(-1.0f, -1.0f, -1.0f, -1.0f, 1 + screenIndex, -1);
			this.launcher.currentScreen = screenIndex;
		}
	}
}

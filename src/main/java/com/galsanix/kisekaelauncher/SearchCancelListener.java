/*
 * Handles a cancelled search by removing itself from the SearchManager and letting the launcher
 * restore its state.
 */
package com.galsanix.kisekaelauncher;

import android.app.SearchManager;

final class SearchCancelListener implements SearchManager.OnCancelListener {
	final Launcher launcher;
	final SearchManager searchManager;
	
	SearchCancelListener(final Launcher launcher, final SearchManager searchManager)
	{
		super();
		this.launcher = launcher;
		this.searchManager = searchManager;
	}
	
	public final void onCancel() {
		// Unregisters first, so a later cancel from another search does not reach this launcher.
		this.searchManager.setOnCancelListener((SearchManager.OnCancelListener)null);
		this.launcher.restoreAfterSearch();
	}
}

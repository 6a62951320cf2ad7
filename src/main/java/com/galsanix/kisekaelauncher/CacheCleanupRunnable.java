/*
 * Runs a license check for every theme folder on external storage and then schedules itself again.
 * Each subfolder name is taken as a theme name, and only themes that LicenseChecker maps to a
 * target package are checked. The selected theme can trigger Launcher.access$4500 depending on the
 * result. The next run of licenseCheckStarter is posted after the shortest retry time reported.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;

import com.galsanix.downloader.LicenseChecker;
import com.galsanix.drm.FileUtil;
import com.galsanix.drm.ThemeInfo;

import java.io.File;

final class CacheCleanupRunnable implements Runnable {
	final Launcher launcher;
	
	CacheCleanupRunnable(final Launcher launcher)
	{
		super();
		this.launcher = launcher;
	}
	
	public final void run() {
		final File parent = new File(FileUtil.sdCardPath + "GalsanixKisekae/");
		final File[] children = parent.listFiles();
		final Context context = this.launcher.getApplicationContext();
		// postDelayed counts in milliseconds, so the delay starts at seven days and can only get
		// shorter.
		long miniumDuration = 604800000L;
		if (children != null) {
			for (final File child : children) {
				if (child.isDirectory()) {
					final String themeName = child.getName();
					final LicenseChecker checker = new LicenseChecker(context, themeName);
					final String packageName = checker.getTargetPackage(themeName);
					if (packageName != null) {
						final int result = checker.checkLicense();
						// Only the currently selected theme acts on these two result codes; the
						// other themes only add their retry time.
						if ((result == 65534 || result == 1) && themeName.equals(ThemeInfo.getSelected(context))) {
							Launcher.access$4500(this.launcher);
						}
						final long duration = checker.getRetryDuration();
						// A retry time of zero is ignored, so it cannot make the next check run at
						// once.
						if (duration != 0) {
							miniumDuration = Math.min(duration, miniumDuration);
						}
					}
				}
			}
		}
		// Posts even when the folder is missing or has no children, and then the seven-day default
		// applies.
		this.launcher.mainHandler.postDelayed(this.launcher.licenseCheckStarter, miniumDuration);
	}
}

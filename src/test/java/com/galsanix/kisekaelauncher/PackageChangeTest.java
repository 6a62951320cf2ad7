/*
 * Installs a launchable activity while the launcher runs, sends PACKAGE_ADDED and expects one more
 * icon for it. It then removes the activity, sends PACKAGE_REMOVED and expects the count back at
 * its starting value. count walks every workspace page and matches each shortcut's tag intent
 * against MAPS.
 */
package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** An installed app gets its icon on the home screen; a removed app's icons go. */
@RunWith(RobolectricTestRunner.class)
public class PackageChangeTest {
	private static final ComponentName MAPS = new ComponentName("com.example.maps", "com.example.maps.Main");

	@Test
	public void anInstalledAppIsAddedAndARemovedOneGoes() {
		LauncherTestSupport.newProcess();
		Launcher launcher = LauncherTestSupport.start().get();
		int before = count(launcher);

		LauncherTestSupport.installLaunchable(MAPS);
		launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + MAPS.getPackageName())));
		// The added case waits 1.5 s of main-looper time before the usual 100 ms idle. The removal
		// below gets only the 100 ms idle.
		ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
		LauncherTestSupport.idle();
		assertEquals(before + 1, count(launcher));

		// The activity leaves the package manager before the broadcast, so any rescan no longer
		// finds it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeActivity(MAPS);
		launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + MAPS.getPackageName())));
		LauncherTestSupport.idle();
		assertEquals(before, count(launcher));
	}

	private static int count(Launcher launcher) {
		int found = 0;
		for (int p = 0; p < launcher.workspace.getChildCount(); p++) {
			for (BubbleTextView view : LauncherTestSupport.shortcuts((CellLayout) launcher.workspace.getChildAt(p))) {
				// Every BubbleTextView tag is cast to ShortcutInfo2. A view tagged with another
				// type would throw ClassCastException here.
				if (MAPS.equals(((ShortcutInfo2) view.getTag()).intent.getComponent())) {
					found++;
				}
			}
		}
		return found;
	}
}

/*
 * Checks the settings screen's links. It installs a system-flagged package whose activity answers
 * android.settings.SYNC_SETTINGS, opens the screen through an explicit intent that the manifest
 * resolves, and then reads its preferences. The sync link must carry that package's component. The
 * search link, which nothing installed can handle, must be gone.
 */
package com.galsanix.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.Preference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The plain Application class is used, so the app's own Application is not created for this test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsTest {

	/** The screen comes from the XML resource pinned at StringIds.secondaryStringRes. */
	@Test
	public void systemLinkPointsAtTheSystemAppAndAnUnresolvedOneIsRemoved() throws Exception {
		ComponentName sync = new ComponentName("com.android.settings", "com.android.settings.SyncSettings");
		ActivityInfo activity = new ActivityInfo();
		activity.packageName = sync.getPackageName();
		activity.name = sync.getClassName();
		PackageInfo pkg = new PackageInfo();
		pkg.packageName = sync.getPackageName();
		pkg.applicationInfo = new ApplicationInfo();
		pkg.applicationInfo.packageName = pkg.packageName;
		// FLAG_SYSTEM marks the package as a system app, which is what the sync link is expected
		// to point at.
		pkg.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
		activity.applicationInfo = pkg.applicationInfo;
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.installPackage(pkg);
		pm.addOrUpdateActivity(activity);
		// The filter has only the action and no category.
		pm.addIntentFilterForActivity(sync, new IntentFilter("android.settings.SYNC_SETTINGS"));

		// The screen is opened as the host opens it, through the manifest.
		android.content.Intent open = new android.content.Intent().setClassName(RuntimeEnvironment.getApplication(), Settings.class.getName());
		// Resolving the intent first shows that Settings is declared in the manifest, as the host
		// needs it to be.
		assertEquals(Settings.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0).activityInfo.name);
		Settings settings = Robolectric.buildActivity(Settings.class, open).setup().get();

		Preference link = settings.findPreference("sync_settings");
		assertEquals(sync, link.getIntent().getComponent());
		// Nothing installed here handles the search settings action, so its preference must have
		// been removed.
		assertNull(settings.findPreference("search_settings"));
	}
}

/*
 * Exercises the application list activity against apps registered in Robolectric's package
 * manager. install adds a package, its activity and a MAIN/LAUNCHER filter, so the app can be
 * found as a launchable entry. load creates the activity and idles the main looper until the
 * adapter has rows, because it may still be empty right after setup. position finds an app's row
 * by package name. One test drives the row action dialog, and the other drives the toolbar sort
 * controls.
 */
package com.galsanix.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import com.galsanix.kisekaetouch.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** The application list shows the launchable apps; hiding one there hides it from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationListTest {
	private static final ComponentName NOTES = new ComponentName("com.example.notes", "com.example.notes.Main");
	private static final ComponentName ALARM = new ComponentName("com.example.alarm", "com.example.alarm.Main");

	@Test
	public void theListHidesLaunchesAndShowsDetailsOfAnApp() throws Exception {
		install(NOTES);
		ApplicationList list = load();
		ListAdapter apps = list.listView.getAdapter();
		// The row index is looked up once, so it stays right only while the list order does not
		// change between clicks.
		int notes = position(list, NOTES);
		list.listView.performItemClick(null, notes, 0);
		AlertDialog actions = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The first dialog row hides the app: the preference then reports it not visible, and the
		// row's AppInfo reports it disabled.
		shadowOf(actions).clickOnItem(0);

		assertFalse(KisekaePreference.isGridItemVisible(list, NOTES.getPackageName(), NOTES.getClassName()));
		assertEquals(false, ((AppInfo) apps.getItem(notes)).isEnabled());

		// The second row launches the app, the third opens its details.
		list.listView.performItemClick(null, notes, 0);
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		// The launch is read from the application's shadow rather than the activity's, which is
		// where the started intent is recorded.
		assertEquals(NOTES, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
		list.listView.performItemClick(null, notes, 0);
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
		Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		// The details intent carries a package URI whose scheme-specific part is the bare package
		// name.
		assertEquals(NOTES.getPackageName(), details.getData().getSchemeSpecificPart());
	}

	@Test
	public void theToolbarSortsByLabelAndItsOrderButtonReverses() throws Exception {
		install(NOTES);
		install(ALARM);
		ApplicationList list = load();
		// In ascending order ALARM's row comes before NOTES's row.
		assertTrue(position(list, ALARM) < position(list, NOTES));
		ViewGroup toolbar = (ViewGroup) list.findViewById(R.id.drawer_toolbar);
		// The list opens ascending by label: the same option again reverses it, and so does the order button.
		toolbar.getChildAt(0).performClick();
		assertTrue(position(list, ALARM) > position(list, NOTES));
		// Child index 0 is the label sort option and index 6 the order button, so a change in the
		// toolbar's layout shifts these indexes.
		toolbar.getChildAt(6).performClick();
		assertTrue(position(list, ALARM) < position(list, NOTES));
	}

	private static int position(ApplicationList list, ComponentName app) {
		ListAdapter apps = list.listView.getAdapter();
		for (int i = 0; i < apps.getCount(); i++) {
			// Matches by package only, so when two apps share a package the first row wins.
			if (app.getPackageName().equals(((AppInfo) apps.getItem(i)).getPackageName())) {
				return i;
			}
		}
		return -1;
	}

	private static ApplicationList load() throws InterruptedException {
		ApplicationList list = Robolectric.setupActivity(ApplicationList.class);
		// Waits at most 100 rounds of 100 ms of looper time. It returns even if the list is still
		// empty, in which case position gives -1.
		for (int i = 0; i < 100 && (list.listView.getAdapter() == null || list.listView.getAdapter().getCount() == 0); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(5);
		}
		return list;
	}

	private static void install(ComponentName app) {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo pkg = new PackageInfo();
		pkg.packageName = app.getPackageName();
		pkg.applicationInfo = new ApplicationInfo();
		pkg.applicationInfo.packageName = pkg.packageName;
		// The application info gets a file path under /data/app named after the package.
		pkg.applicationInfo.publicSourceDir = "/data/app/" + pkg.packageName + ".apk";
		pm.installPackage(pkg);
		ActivityInfo activity = new ActivityInfo();
		activity.packageName = pkg.packageName;
		activity.name = app.getClassName();
		activity.applicationInfo = pkg.applicationInfo;
		pm.addOrUpdateActivity(activity);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		// The filter is added after the activity is registered, so a query for MAIN/LAUNCHER
		// activities can return it.
		pm.addIntentFilterForActivity(app, filter);
	}
}

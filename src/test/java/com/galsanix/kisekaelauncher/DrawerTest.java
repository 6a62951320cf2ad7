/*
 * Robolectric tests for the app drawer, with two fake launchable apps installed before each test:
 * Zebra first, then Apple. They check that the drawer lists them, starts the one tapped, closes,
 * and can be sorted by name or by install date. Toolbar buttons are found by their child index.
 * They also check that the ApplicationList screen's hidden-app choice reaches the open drawer.
 * listed filters the adapter down to just these two apps, so other launchable apps do not change
 * the expected lists.
 */
package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.galsanix.kisekaetouch.R;
import com.galsanix.settings.ApplicationList;
import com.galsanix.settings.KisekaePreference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app drawer lists the launchable applications, starts them and closes again. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
	private static final ComponentName ZEBRA = new ComponentName("com.example.zebra", "com.example.zebra.Main");
	private static final ComponentName APPLE = new ComponentName("com.example.apple", "com.example.apple.Main");

	@Before
	public void setUp() {
		LauncherTestSupport.newProcess();
		LauncherTestSupport.installLaunchable(ZEBRA);
		// Apple is installed after Zebra, so a list showing Apple first is not just install order.
		LauncherTestSupport.installLaunchable(APPLE);
	}

	@Test
	public void theDrawerListsTheLaunchableAppsByLabelAndStartsTheTappedOne() {
		Launcher launcher = LauncherTestSupport.start().get();
		AdapterView apps = (AdapterView) launcher.allAppsView;
		// The adapter fills asynchronously; the test uses >= 2 because other apps may also be
		// listed.
		LauncherTestSupport.idleUntil(() -> apps.getAdapter().getCount() >= 2);

		launcher.drawer.open();
		assertEquals(View.VISIBLE, apps.getVisibility());
		assertEquals(List.of(APPLE, ZEBRA), listed(apps));

		// Stays -1 if Zebra is missing, so the click below would then use position -1.
		int zebra = -1;
		for (int i = 0; i < apps.getAdapter().getCount(); i++) {
			if (ZEBRA.equals(((ShortcutInfo2) apps.getAdapter().getItem(i)).intent.getComponent())) {
				zebra = i;
			}
		}
		// A null view is passed, so the click listener must rely on the position alone.
		apps.performItemClick(null, zebra, 0);
		assertEquals(ZEBRA, shadowOf(launcher).getNextStartedActivity().getComponent());

		launcher.drawer.close();
		assertEquals(View.GONE, apps.getVisibility());
		assertFalse(launcher.drawer.isOpened());
	}

	@Test
	public void theDateOrderSortsByInstallDateAndANewLauncherOpensOnIt() throws Exception {
		// Zebra was installed first: its APK file is the older.
		android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		// The timestamps are in milliseconds; Zebra's APK is made 500000000000 ms older than
		// Apple's.
		new File(pm.getApplicationInfo(ZEBRA.getPackageName(), 0).publicSourceDir).setLastModified(1000000000000L);
		new File(pm.getApplicationInfo(APPLE.getPackageName(), 0).publicSourceDir).setLastModified(1500000000000L);
		// Two runs with a new process between them show that the Date choice from the first
		// launcher is still in force for the second.
		for (int run = 0; run < 2; run++) {
			Launcher launcher = LauncherTestSupport.start().get();
			AdapterView apps = (AdapterView) launcher.allAppsView;
			LauncherTestSupport.idleUntil(() -> listed(apps).size() == 2);
			ViewGroup toolbar = (ViewGroup) launcher.findViewById(R.id.drawer_toolbar);
			// The first launcher's Date sorts the oldest first; the next opens on Date, which a tap reverses.
			assertEquals(run == 0 ? List.of(APPLE, ZEBRA) : List.of(ZEBRA, APPLE), listed(apps));
			// The third toolbar child is the Date order button.
			toolbar.getChildAt(2).performClick();
			assertEquals(run == 0 ? List.of(ZEBRA, APPLE) : List.of(APPLE, ZEBRA), listed(apps));
			LauncherTestSupport.newProcess();
		}
	}

	@Test
	public void theToolbarReversesTheOrderTheApplicationListHidesAnAppAndTheToolbarClosesTheDrawer() {
		Launcher launcher = LauncherTestSupport.start().get();
		AdapterView apps = (AdapterView) launcher.allAppsView;
		LauncherTestSupport.idleUntil(() -> apps.getAdapter().getCount() >= 2);
		// The drawer is opened with its handle, which may be animated, so the test waits for
		// isOpened rather than asserting at once.
		launcher.findViewById(R.id.drawer_handle).performClick();
		LauncherTestSupport.idleUntil(() -> launcher.drawer.isOpened());
		ViewGroup toolbar = (ViewGroup) launcher.findViewById(R.id.drawer_toolbar);
		assertEquals(View.VISIBLE, toolbar.getVisibility());

		// The first toolbar child flips the order, and a second tap flips it back.
		toolbar.getChildAt(0).performClick();
		assertEquals(List.of(ZEBRA, APPLE), listed(apps));
		toolbar.getChildAt(0).performClick();
		assertEquals(List.of(APPLE, ZEBRA), listed(apps));

		// Child 7 starts ApplicationList for a result; its intent is kept so the result can be
		// delivered to it.
		toolbar.getChildAt(7).performClick();
		Intent list = shadowOf(launcher).getNextStartedActivityForResult().intent;
		assertEquals(ApplicationList.class.getName(), list.getComponent().getClassName());
		// The list hides Zebra; back from it, the open drawer lists Apple alone.
		KisekaePreference.setGridItemVisible(launcher, ZEBRA.getPackageName(), ZEBRA.getClassName(), false);
		// An OK result makes the launcher reload, and the test waits until only Apple is left.
		shadowOf(launcher).receiveResult(list, Activity.RESULT_OK, null);
		LauncherTestSupport.idleUntil(() -> listed(apps).equals(List.of(APPLE)));
		// Child 8 closes the drawer.
		toolbar.getChildAt(8).performClick();
		assertFalse(launcher.drawer.isOpened());
	}

	/**
	 * Keeps only Zebra and Apple, in adapter order, so other apps on the test device do not change
	 * the result.
	 */
	private static List<ComponentName> listed(AdapterView apps) {
		List<ComponentName> listed = new ArrayList<>();
		for (int i = 0; i < apps.getAdapter().getCount(); i++) {
			ComponentName c = ((ShortcutInfo2) apps.getAdapter().getItem(i)).intent.getComponent();
			if (c.equals(ZEBRA) || c.equals(APPLE)) {
				listed.add(c);
			}
		}
		return listed;
	}
}

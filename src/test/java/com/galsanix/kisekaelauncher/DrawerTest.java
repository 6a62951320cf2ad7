package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import java.util.ArrayList;
import java.util.List;
import com.galsanix.kisekaetouch.R;
import com.galsanix.settings.ApplicationList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app drawer lists the launchable applications, starts them and closes again. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
	private static final ComponentName ZEBRA = new ComponentName("com.example.zebra", "com.example.zebra.Main");
	private static final ComponentName APPLE = new ComponentName("com.example.apple", "com.example.apple.Main");

	@Before
	public void setUp() {
		LauncherTestSupport.newProcess();
		LauncherTestSupport.installLaunchable(ZEBRA);
		LauncherTestSupport.installLaunchable(APPLE);
	}

	@Test
	public void theDrawerListsTheLaunchableAppsByLabelAndStartsTheTappedOne() {
		Launcher launcher = LauncherTestSupport.start().get();
		AdapterView apps = (AdapterView) launcher.allAppsView;
		LauncherTestSupport.idleUntil(() -> apps.getAdapter().getCount() >= 2);

		launcher.drawer.open();
		assertEquals(View.VISIBLE, apps.getVisibility());
		assertEquals(List.of(APPLE, ZEBRA), listed(apps));

		int zebra = -1;
		for (int i = 0; i < apps.getAdapter().getCount(); i++) {
			if (ZEBRA.equals(((ShortcutInfo2) apps.getAdapter().getItem(i)).intent.getComponent())) {
				zebra = i;
			}
		}
		apps.performItemClick(null, zebra, 0);
		assertEquals(ZEBRA, shadowOf(launcher).getNextStartedActivity().getComponent());

		launcher.drawer.close();
		assertEquals(View.GONE, apps.getVisibility());
		assertFalse(launcher.drawer.isOpened());
	}

	@Test
	public void theToolbarReversesTheOrderOpensTheApplicationListAndClosesTheDrawer() {
		Launcher launcher = LauncherTestSupport.start().get();
		AdapterView apps = (AdapterView) launcher.allAppsView;
		LauncherTestSupport.idleUntil(() -> apps.getAdapter().getCount() >= 2);
		launcher.findViewById(R.id.drawer_handle).performClick();
		LauncherTestSupport.idleUntil(() -> launcher.drawer.isOpened());
		ViewGroup toolbar = (ViewGroup) launcher.findViewById(R.id.drawer_toolbar);
		assertEquals(View.VISIBLE, toolbar.getVisibility());

		toolbar.getChildAt(0).performClick();
		assertEquals(List.of(ZEBRA, APPLE), listed(apps));
		toolbar.getChildAt(0).performClick();
		assertEquals(List.of(APPLE, ZEBRA), listed(apps));

		toolbar.getChildAt(7).performClick();
		assertEquals(ApplicationList.class.getName(),
				shadowOf(launcher).getNextStartedActivityForResult().intent.getComponent().getClassName());
		toolbar.getChildAt(8).performClick();
		assertFalse(launcher.drawer.isOpened());
	}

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

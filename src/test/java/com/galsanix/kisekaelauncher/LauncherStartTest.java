/*
 * Tests the launcher's start under Robolectric: the permission gate's two buttons, the first-run
 * layout written to the item database and read back in a later process, how the browser and home
 * intents resolve, shortcut taps, and how the launcher reacts to package-removal and
 * download-complete broadcasts. Before each test, LauncherTestSupport.newProcess resets the
 * launcher's process-wide item store and drawer state, and CAMERA is registered with the package
 * manager. Shortcuts are written straight to the database with saveShortcut before
 * LauncherTestSupport.start. That start reads them back and waits until the desktop, dock and
 * drawer are bound, so assertions can inspect views right after it returns.
 */
package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Button;
import com.galsanix.kisekaetouch.R;
import com.galsanix.packages.PackageLauncher;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start: the Application, the permission gate, the home screen and the ways into it. */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {
	/**
	 * Registered in setUp, so a shortcut to this component counts as an installed app in every
	 * test of this class.
	 */
	private static final ComponentName CAMERA = new ComponentName("com.example.camera", "com.example.camera.Main");
	/**
	 * Only the first-run test registers this component and points the "browser" entry of
	 * PackageLauncher at it.
	 */
	private static final ComponentName BROWSER = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");

	@Before
	public void setUp() {
		// Clears the item store left by an earlier test, so each test sees only the items it saves
		// itself.
		LauncherTestSupport.newProcess();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(CAMERA);
	}

	@Test
	public void allowingThePermissionsOpensTheLauncherAndDenyingClosesTheGate() {
		PermissionRequestActivity gate = Robolectric.setupActivity(PermissionRequestActivity.class);
		((Button) gate.findViewById(R.id.allowButton)).performClick();
		// These are the permissions the gate asked for after the allow click. An int array of the
		// same length holds only zeros, and PackageManager.PERMISSION_GRANTED is 0, so it reports
		// every permission as granted.
		String[] asked = shadowOf(gate).getLastRequestedPermission().requestedPermissions;
		int[] granted = new int[asked.length];
		// Robolectric records the request but does not answer it, so the callback is called by
		// hand with the recorded request code.
		gate.onRequestPermissionsResult(shadowOf(gate).getLastRequestedPermission().requestCode, asked, granted);
		Intent next = shadowOf(gate).getNextStartedActivity();
		assertEquals(Launcher.class.getName(), next.getComponent().getClassName());
		assertTrue(gate.isFinishing());

		PermissionRequestActivity denied = Robolectric.setupActivity(PermissionRequestActivity.class);
		// Drops any start recorded while the activity was being set up, so the null below proves
		// the deny button itself started nothing.
		shadowOf(denied).clearNextStartedActivities();
		((Button) denied.findViewById(R.id.denyButton)).performClick();
		assertTrue(denied.isFinishing());
		assertNull(shadowOf(denied).getNextStartedActivity());
	}

	@Test
	public void firstRunSavesTheDefaultScreensAndASecondStartShowsTheSavedItems() {
		// A first install lays out the presets: the launcher's applications (LaunchList) go to the dock.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(BROWSER);
		// Without this override the dock entry would name a component the package manager does not
		// know.
		PackageLauncher.getInstance().overrideComponent("browser", BROWSER.getPackageName(), BROWSER.getClassName());
		ActivityController<Launcher> first = LauncherTestSupport.start();
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// Exactly one row of this item type must sit on the screen index that AddonView.indexOf
		// gives for "LeftScreen".
		try (Cursor c = resolver.query(LauncherModel.getContentUri(), null, "itemType=? AND screen=?",
				new String[] {"1001", String.valueOf(AddonView.indexOf("LeftScreen"))}, null)) {
			assertEquals(1, c.getCount());
		}
		// The % wildcards let LIKE find the package name anywhere in the stored intent string, so
		// this counts dock rows that launch the browser.
		try (Cursor c = resolver.query(LauncherModel.getContentUri(), null, "screen=? AND intent LIKE ?",
				new String[] {String.valueOf(Launcher.DOCK_SCREEN), "%" + BROWSER.getPackageName() + "%"}, null)) {
			assertEquals(1, c.getCount());
		}
		// The first launcher is torn down so that the second start below runs a new activity over
		// the saved rows.
		first.pause().stop().destroy();

		// The arguments are screen 0, cellX 1 and cellY 2, which the layout params checked below
		// must match.
		LauncherTestSupport.saveShortcut("Camera", new Intent().setComponent(CAMERA), 0, 1, 2);
		// The in-memory store is reset, so the second start has to load the Camera row and the
		// dock row back from the database.
		LauncherTestSupport.newProcess();
		Launcher launcher = LauncherTestSupport.start().get();

		List<BubbleTextView> desktop = LauncherTestSupport.shortcuts((CellLayout) launcher.workspace.getChildAt(0));
		assertEquals(1, desktop.size());
		assertEquals("Camera", desktop.get(0).getText().toString());
		// Index 1 of getCompoundDrawables is the top drawable, so this checks that the icon is
		// drawn above the label.
		assertNotNull(desktop.get(0).getCompoundDrawables()[1]);
		CellLayout.LayoutParams lp = (CellLayout.LayoutParams) desktop.get(0).getLayoutParams();
		assertEquals(1, lp.cellX);
		assertEquals(2, lp.cellY);
		List<BubbleTextView> dock = LauncherTestSupport.shortcuts(launcher.fixedLauncherCells);
		assertEquals(1, dock.size());
		assertEquals(PackageLauncher.getInstance().getLabel("browser"), dock.get(0).getText().toString());
		// This counts across the whole table. If the second start had laid the presets out again,
		// the count would be 2.
		try (Cursor c = resolver.query(LauncherModel.getContentUri(), null, "itemType=?", new String[] {"1001"}, null)) {
			assertEquals("the default screen is laid out only once", 1, c.getCount());
		}
	}

	@Test
	public void theBrowserIntentPointsAtThePreferredBrowser() {
		ComponentName chosen = new ComponentName("com.example.web", "com.example.web.Main");
		LauncherTestSupport.installLaunchable(chosen);
		IntentFilter link = new IntentFilter(Intent.ACTION_VIEW);
		link.addCategory(Intent.CATEGORY_BROWSABLE);
		link.addCategory(Intent.CATEGORY_DEFAULT);
		link.addDataScheme("http");
		// The preferred activity is set for http VIEW intents carrying the BROWSABLE and DEFAULT
		// categories. createBrowserIntent must return it, not just any activity that can take the
		// link.
		RuntimeEnvironment.getApplication().getPackageManager().addPreferredActivity(link, IntentFilter.MATCH_CATEGORY_SCHEME, new ComponentName[] {chosen}, chosen);

		assertEquals(chosen, BrowserIntentHelper.createBrowserIntent(RuntimeEnvironment.getApplication()).getComponent());
	}

	@Test
	public void tappingAShortcutOnTheDesktopOrTheDockStartsItsIntent() {
		LauncherTestSupport.saveShortcut("Camera", new Intent().setComponent(CAMERA), 0, 0, 0);
		// The same component is saved twice: on desktop page 0 at cell (0,0), and in the dock at
		// cell (2,0).
		LauncherTestSupport.saveShortcut("Camera", new Intent().setComponent(CAMERA), Launcher.DOCK_SCREEN, 2, 0);
		Launcher launcher = LauncherTestSupport.start().get();

		LauncherTestSupport.shortcuts((CellLayout) launcher.workspace.getChildAt(0)).get(0).performClick();
		// getNextStartedActivity removes the intent it returns, so the next assertion sees only
		// the dock tap's start.
		assertEquals(CAMERA, shadowOf(launcher).getNextStartedActivity().getComponent());
		LauncherTestSupport.shortcuts(launcher.fixedLauncherCells).get(0).performClick();
		assertEquals(CAMERA, shadowOf(launcher).getNextStartedActivity().getComponent());
	}

	@Test
	public void theHomeIntentAndTheLauncherUrisResolveToTheLauncher() {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		assertEquals(Launcher.class.getName(), pm.resolveActivity(home, 0).activityInfo.name);
		// Both the launch scheme and the command scheme, the latter with a query, must resolve to
		// Launcher. The URI doubles as the failure message.
		for (String uri : new String[] {LauncherConfig.getLaunchAction() + "://dashboard",
				LauncherConfig.getCommandAction() + "://dashboard?page=1"}) {
			Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			assertEquals(uri, Launcher.class.getName(), pm.resolveActivity(view, 0).activityInfo.name);
		}

		// When the start intent carries the launch scheme, the launcher opens with the add-on
		// screen shown rather than the desktop.
		Launcher launcher = LauncherTestSupport.start(new Intent(Intent.ACTION_VIEW,
				Uri.parse(LauncherConfig.getLaunchAction() + "://dashboard"))).get();
		assertTrue(launcher.addonScreenShown);
	}

	@Test
	public void aRemovedPackageLeavesTheHomeScreenThroughTheRegisteredReceiver() {
		LauncherTestSupport.saveShortcut("Camera", new Intent().setComponent(CAMERA), 0, 0, 0);
		Launcher launcher = LauncherTestSupport.start().get();
		assertEquals(1, LauncherTestSupport.shortcuts((CellLayout) launcher.workspace.getChildAt(0)).size());

		// The package URI's scheme-specific part is the package name that the launcher's receiver
		// matches against saved intents.
		Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", CAMERA.getPackageName(), null));
		RuntimeEnvironment.getApplication().sendBroadcast(removed);
		// Gives the receiver, and any work it hands to other threads, time to run before the view
		// and the table are checked.
		LauncherTestSupport.idle();

		// The icon must leave the bound page, and its database row must go as well, as the query
		// below checks.
		assertEquals(0, LauncherTestSupport.shortcuts((CellLayout) launcher.workspace.getChildAt(0)).size());
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherModel.getContentUri(),
				null, "intent LIKE ?", new String[] {"%" + CAMERA.getPackageName() + "%"}, null)) {
			assertEquals(0, c.getCount());
		}
	}

	@Test
	public void aFinishedDownloadOpensTheSelectorForThePendingTheme() {
		Launcher launcher = LauncherTestSupport.start().get();
		// The completion broadcast carries no extras, so the name the selector receives comes from
		// this pending entry.
		Launcher.addPendingPackage("theme01");
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		LauncherTestSupport.idle();

		Intent selector = shadowOf(launcher).getNextStartedActivity();
		assertEquals(SelectorActivity.class.getName(), selector.getComponent().getClassName());
		assertEquals("theme01", selector.getStringExtra("com.galsanix.kisekae.extras.selected_name"));
		// The flag is sent as the string "true", not as a boolean extra.
		assertEquals("true", selector.getStringExtra("startfromdownload"));
	}
}

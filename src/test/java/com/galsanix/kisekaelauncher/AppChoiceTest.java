/*
 * Walks the app-choosing flows with Robolectric. IconList and LaunchList start AppList for a
 * result, so the test builds AppList from the captured intent, clicks a row and hands the result
 * back with receiveResult. The launcher's shortcut then shows the theme's icon, and
 * PackageLauncher turns theme command strings into intents. The helpers find list views by their
 * position in each activity's root layout, so they depend on that layout's order.
 */
package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.kisekaetouch.ViewIds;
import com.galsanix.packages.AppList;
import com.galsanix.packages.IconList;
import com.galsanix.packages.LaunchList;
import com.galsanix.packages.PackageLauncher;
import com.galsanix.util.ResourceManager;
import java.util.HashMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** IconList and LaunchList choose apps through AppList; the home screen and the theme's commands then start them. */
@RunWith(RobolectricTestRunner.class)
public class AppChoiceTest {
	/**
	 * SHOT fills the camera icon slot and the launch commands.
	 */
	private static final ComponentName SHOT = new ComponentName("com.example.shot", "com.example.shot.Main");
	/**
	 * POST is the app given a mailto SENDTO filter.
	 */
	private static final ComponentName POST = new ComponentName("com.example.post", "com.example.post.Main");

	@Before
	public void setUp() {
		// Each test begins with a fresh process state.
		LauncherTestSupport.newProcess();
	}

	@Test
	@Config(application = LauncherApplication.class)
	public void anIconSlotGivenToAnAppShowsTheThemesIconOnItsShortcutWhichStartsIt() {
		LauncherTestSupport.developmentOptions();
		LauncherTestSupport.installLaunchable(SHOT);
		LauncherTestSupport.saveShortcut("Shot", new Intent().setComponent(SHOT), 0, 0, 0);
		Launcher launcher = LauncherTestSupport.start().get();
		// The test calls surfaceCreated itself, and the wait after it shows that theme resources
		// finish loading only after this call.
		launcher.runtimeView.surfaceCreated(launcher.runtimeView.getHolder());
		LauncherTestSupport.idleUntil(ResourceManager::isLoaded);

		// The menu key opens a dialog, and item 5 starts the settings for a result; that request
		// is kept so it can be cancelled later.
		launcher.onKeyUp(android.view.KeyEvent.KEYCODE_MENU, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_MENU));
		shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).clickOnItem(5);
		ShadowActivity.IntentForResult settings = shadowOf(launcher).getNextStartedActivityForResult();
		IconList icons = Robolectric.buildActivity(IconList.class, new Intent(launcher, IconList.class)).setup().get();
		// IconList's slots are the list at index 1 of its root layout.
		ListView slots = list(icons, 1);
		// The fourth slot is the camera's.
		slots.getAdapter().getView(3, null, slots).findViewById(ViewIds.iconButton).performClick();
		// The slot's button starts AppList for a result, and the captured intent builds it.
		ShadowActivity.IntentForResult pick = shadowOf(icons).getNextStartedActivityForResult();
		AppList apps = Robolectric.buildActivity(AppList.class, pick.intent).setup().get();
		// These test activities show their class name as the row label, so the app is found by it.
		choose(apps, SHOT.getClassName());
		// Robolectric does not pass results between activities itself, so AppList's result code
		// and intent are handed to IconList here.
		shadowOf(icons).receiveResult(pick.intent, shadowOf(apps).getResultCode(), shadowOf(apps).getResultIntent());
		// The slot's button now shows the chosen app's label.
		assertEquals(SHOT.getClassName(), text(slots.getAdapter().getView(3, null, slots), ViewIds.iconButton));

		// A cancelled result from the settings is enough for the page's shortcut to come back,
		// which the wait below shows.
		shadowOf(launcher).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
		LauncherTestSupport.idleUntil(() -> !LauncherTestSupport.shortcuts(page(launcher)).isEmpty());
		BubbleTextView shortcut = LauncherTestSupport.shortcuts(page(launcher)).get(0);
		BitmapDrawable camera = (BitmapDrawable) ResourceManager.getInstance().getMenuDrawables().get("home.app.app_icon/name=camera.file");
		// The shortcut's icon is compared pixel by pixel with the theme's camera drawable.
		assertTrue(camera.getBitmap().sameAs(((BitmapDrawable) ((ShortcutInfo2) shortcut.getTag()).icon).getBitmap()));
		shortcut.performClick();
		assertEquals(SHOT, shadowOf(launcher).getNextStartedActivity().getComponent());
	}

	@Test
	@Config(application = LauncherApplication.class)
	public void afterAnOldFormatThemeTheIconSlotsOpenWithoutThemeIconsAndTheNextThemeLoads() {
		LauncherTestSupport.developmentOptions();
		Launcher launcher = LauncherTestSupport.start().get();
		// A resource.xml with version 0.0 stands as an old-format theme, and loadResources still
		// returns true for it.
		HashMap<String, byte[]> old = new HashMap<>();
		old.put("resource.xml", "<kisekae><version major=\"0\" minor=\"0\"/></kisekae>".getBytes());
		assertTrue(launcher.loadResources(old));
		Robolectric.buildActivity(IconList.class, new Intent(launcher, IconList.class)).setup();
		// With no theme icons, IconList opens and shows the noThemeIcons toast.
		assertEquals(launcher.getString(StringIds2.noThemeIcons), ShadowToast.getTextOfLatestToast());
		launcher.runtimeView.surfaceCreated(launcher.runtimeView.getHolder());
		// The wait passes only once the next theme's menu drawables are loaded.
		LauncherTestSupport.idleUntil(() -> ResourceManager.getInstance().getMenuDrawables().size() > 0);
	}

	@Test
	public void theMailerChosenFromTheMailAppsIsWhatTheThemesCommandsStart() {
		LauncherTestSupport.installLaunchable(SHOT);
		LauncherTestSupport.installLaunchable(POST);
		// Only POST gets a SENDTO mailto filter, so it alone counts as a mail app.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(POST,
				filter(Intent.ACTION_SENDTO, "mailto"));
		Launcher launcher = LauncherTestSupport.start().get();
		LaunchList actions = Robolectric.buildActivity(LaunchList.class, new Intent(launcher, LaunchList.class)).setup().get();
		ListView names = list(actions, 0);
		// Each row labelled with labelMailer is clicked; there is no break, so a repeated label
		// would be clicked each time.
		for (int i = 0; i < names.getCount(); i++) {
			if (launcher.getString(StringIds2.labelMailer).equals(text(names.getAdapter().getView(i, null, names), ViewIds.launchLabel))) {
				names.performItemClick(null, i, i);
			}
		}
		ShadowActivity.IntentForResult pick = shadowOf(actions).getNextStartedActivityForResult();
		AppList apps = Robolectric.buildActivity(AppList.class, pick.intent).setup().get();
		// Only the app that sends mail is offered; the reset lists every app.
		assertEquals(1, list(apps, 0).getCount());
		// The button bar is child 1 of the list's parent; inside it, the group at index 1 holds
		// the reset button at 1 and, below, the clear button at 0.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) list(apps, 0).getParent()).getChildAt(1);
		((ViewGroup) buttons.getChildAt(1)).getChildAt(1).performClick();
		assertTrue(list(apps, 0).getCount() > 1);
		choose(apps, POST.getClassName());
		assertEquals(Activity.RESULT_OK, shadowOf(apps).getResultCode());

		PackageLauncher commands = PackageLauncher.getInstance();
		// The chosen mailer answers both to "exec.0" and to "mailer".
		assertEquals(POST, commands.resolve("exec.0").getComponent());
		assertEquals(POST, commands.resolve("mailer").getComponent());
		// The other command forms.
		Intent launch = commands.resolve("launch-androidmarket." + SHOT.getPackageName() + " .Main");
		assertEquals(SHOT, launch.getComponent());
		assertEquals(Uri.parse("market://details?id=com.example.shot"), ((Intent) launch.getParcelableExtra("kisekae_fallback_intent")).getData());
		// The "launch." form adds CATEGORY_LAUNCHER.
		assertTrue(commands.resolve("launch.com.example.shot .Main").hasCategory(Intent.CATEGORY_LAUNCHER));
		// The "uri." form puts the rest of the string in the intent's data.
		assertEquals(Uri.parse("http://www.example.com/a"), commands.resolve("uri.http://www.example.com/a").getData());
		assertEquals("com.android.browser", commands.resolve("defaultbrowser").getComponent().getPackageName());
		assertEquals("cpsite", commands.resolve("cpsite").getAction());
		assertEquals("portalsite", commands.resolve("portalsite").getAction());
		// The calc command carries the boolean extra kisekae_app_assgin set to true.
		assertTrue(commands.resolve("calc").getBooleanExtra("kisekae_app_assgin", false));
		// exec.1 has no app assigned and exec.x has no number, so both resolve to null.
		assertNull(commands.resolve("exec.1"));
		assertNull(commands.resolve("exec.x"));

		// The list's clear button drops the choice.
		apps = Robolectric.buildActivity(AppList.class, pick.intent).setup().get();
		((ViewGroup) ((ViewGroup) ((ViewGroup) list(apps, 0).getParent()).getChildAt(1)).getChildAt(1)).getChildAt(0).performClick();
		// After the clear, getIntent finds nothing stored under "mailer".
		assertNull(commands.getIntent("mailer"));
	}

	@Test
	public void aMailAppWithTwoMailActivitiesIsOfferedOnce() {
		// Compose is in the same package as POST, and both get mailto filters, so one package has
		// two mail activities.
		ComponentName compose = new ComponentName(POST.getPackageName(), "com.example.post.Compose");
		LauncherTestSupport.installLaunchable(POST);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(compose);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(POST,
				filter(Intent.ACTION_SENDTO, "mailto"));
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(compose,
				filter(Intent.ACTION_SENDTO, "mailto"));
		// AppList is built with the appName and type extras that select the mail list.
		AppList apps = Robolectric.buildActivity(AppList.class, new Intent(RuntimeEnvironment.getApplication(), AppList.class)
				.putExtra("appName", "mailer").putExtra("type", "mail")).setup().get();
		assertEquals(1, list(apps, 0).getCount());
	}

	@Test
	public void aLaunchWithIdCommandWithoutAnIdStillStartsTheApp() {
		// With the id part missing, the component is still resolved from the package and class.
		assertEquals(POST, PackageLauncher.getInstance().resolve("launch-withid.com.example.post .Main").getComponent());
	}

	/**
	 * The first workspace page holds the shortcut saved at screen 0.
	 */
	private static CellLayout page(Launcher launcher) {
		return (CellLayout) launcher.workspace.getChildAt(0);
	}

	private static IntentFilter filter(String action, String scheme) {
		IntentFilter filter = new IntentFilter(action);
		filter.addDataScheme(scheme);
		// Implicit activity queries match only filters that declare CATEGORY_DEFAULT.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		return filter;
	}

	/** The list view that the activity puts at the index of its root layout. */
	private static ListView list(Activity activity, int index) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The activity's root layout is the first child of android.R.id.content.
		return (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(index);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Clicks the row of the app whose label is given. */
	private static void choose(AppList apps, String label) {
		ListView list = list(apps, 0);
		for (int i = 0; i < list.getCount(); i++) {
			// Only the first matching row is clicked; if no row matches, the test fails with the
			// label.
			if (label.equals(text(list.getAdapter().getView(i, null, list), ViewIds.appLabel))) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(label);
	}
}

/*
 * Checks the launcher's reactions to outside events: a broadcast of available external
 * applications reloads the saved items, closing the system dialogs starts DummyActivity, and the
 * livefeed action resolves to an activity that forwards it as a plain view. It also checks that
 * two home intents flip the rotation lock when the home key setting is "2" with auto-rotate on.
 * Finally, it checks that a page scroll, driven by hand until it settles, updates the launcher's
 * currentScreen field.
 */
package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The broadcasts and settings changes that the launcher registered for, and the home key's lock. */
@RunWith(RobolectricTestRunner.class)
public class SystemHooksTest {
	/**
	 * An installed app shared by the shortcut test.
	 */
	private static final ComponentName NEWS = new ComponentName("com.example.news", "com.example.news.Main");

	@Test
	public void theRegisteredBroadcastsReloadTheItemsAndStartTheDummyActivity() {
		LauncherTestSupport.newProcess();
		LauncherTestSupport.installLaunchable(NEWS);
		Launcher launcher = LauncherTestSupport.start().get();
		// The shortcut is saved after the launcher has started, so the page shows it only once the
		// broadcast below makes the launcher reload.
		LauncherTestSupport.saveShortcut("News", new Intent().setComponent(NEWS), 0, 3, 3);

		launcher.sendBroadcast(new Intent(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE));
		LauncherTestSupport.idleUntil(() -> !LauncherTestSupport.shortcuts((CellLayout) launcher.workspace.getChildAt(0)).isEmpty());

		launcher.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		LauncherTestSupport.idle();
		assertEquals(DummyActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

		Intent livefeed = new Intent("com.kddi.android.homearrange.VIEW_LIVEFEED_SHORTCUT", Uri.parse("http://news.example/feed"));
		// The package manager must resolve the livefeed action with its http data to
		// LivefeedShortcutActivity.
		assertEquals(LivefeedShortcutActivity.class.getName(), launcher.getPackageManager().resolveActivity(livefeed, 0).activityInfo.name);
		LivefeedShortcutActivity forward = Robolectric.buildActivity(LivefeedShortcutActivity.class, livefeed).setup().get();
		Intent view = shadowOf(forward).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The forwarding activity keeps the data uri unchanged in its ACTION_VIEW intent.
		assertEquals(livefeed.getData(), view.getData());
	}

	@Test
	public void theHomeKeyFlipsTheRotationLockWhenItsSettingSaysSo() {
		LauncherTestSupport.newProcess();
		// Home key function "2" with auto-rotate on, both stored before the launcher starts.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("kisekae.homekey_func", "2").putBoolean("kisekae.auto_rotate", true).commit();
		ActivityController<Launcher> controller = LauncherTestSupport.start();
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);

		// The home screen has the window's focus, as the host gives it.
		controller.get().getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
		LauncherTestSupport.idle();
		// Two home intents in a row flip the lock: the first requests SENSOR, the second NOSENSOR.
		controller.newIntent(home);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, controller.get().getRequestedOrientation());
		controller.newIntent(home);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR, controller.get().getRequestedOrientation());
	}

	@Test
	public void aScrollThatSettlesOnAPageTellsTheLauncherItsScreen() {
		LauncherTestSupport.newProcess();
		Launcher launcher = LauncherTestSupport.start().get();
		// Picks a screen other than the current one, so the snap really moves.
		int next = launcher.workspace.getCurrentScreen() == 0 ? 1 : 0;
		launcher.workspace.snapToScreen(next);
		// Each pass runs posted work and advances the scroll by hand, giving the snap up to 20
		// steps to settle.
		for (int i = 0; i < 20; i++) {
			LauncherTestSupport.idle();
			launcher.workspace.computeScroll();
		}
		assertEquals(next, launcher.currentScreen);
	}
}

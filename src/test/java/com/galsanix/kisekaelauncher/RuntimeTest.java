package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import com.galsanix.packages.AppList;
import android.content.SharedPreferences;
import com.galsanix.vividui.uisuite.ExtensionRegistry;
import com.galsanix.vividui.uisuite.RuntimeLauncher;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The theme runtime: its start from the launcher, the theme it loads and the launcher's lifecycle reaching it. */
@RunWith(RobolectricTestRunner.class)
public class RuntimeTest {
	@Before
	public void setUp() {
		LauncherTestSupport.newProcess();
	}

	/** The registry that the launcher hands to the engine (vividuiMain's callback interface). */
	static ExtensionRegistry registry(Launcher launcher) throws Exception {
		java.lang.reflect.Field f = RuntimeLauncher.class.getDeclaredField("registry");
		f.setAccessible(true);
		return (ExtensionRegistry) f.get(launcher.runtime);
	}

	/** The system creates the runtime's surface: the pending task loads the theme into the runtime. */
	static void loadTheme(Launcher launcher) throws Exception {
		launcher.runtimeView.surfaceCreated(launcher.runtimeView.getHolder());
		java.lang.reflect.Field loader = RuntimeLauncher.class.getDeclaredField("loaderThread");
		loader.setAccessible(true);
		LauncherTestSupport.idleUntil(() -> {
			try {
				return loader.get(launcher.runtime) == null;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		LauncherTestSupport.idle();
	}

	@Test
	public void theRuntimeLoadsTheSelectedThemeAndFollowsTheLauncher() throws Exception {
		ActivityController<Launcher> controller = LauncherTestSupport.start();
		Launcher launcher = controller.get();
		assertSame(launcher.runtime, RuntimeLauncher.getInstance());
		loadTheme(launcher);
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(launcher.getString(com.galsanix.kisekaetouch.StringIds2.loadingMessage), shadowOf(loading).getMessage().toString());
		assertFalse("every resource was added and the runtime loaded them", loading.isShowing());
		assertNotNull(com.galsanix.util.ResourceManager.getBytes("wallpaper.png"));
		assertEquals(1, registry(launcher).intExec(21, 0, "version.major"));

		// A value the theme stores reaches the preferences when the launcher pauses.
		ExtensionRegistry registry = registry(launcher);
		assertEquals(0, registry.intExec(23, 2, "score 12"));
		SharedPreferences prefs = launcher.getSharedPreferences("_CD_" + launcher.kisekaeCache.getThemeId(), 0);
		assertNull(prefs.getString("score", null));
		controller.pause();
		assertEquals("12", prefs.getString("score", null));
		controller.resume();
		assertEquals("12", registry.stringExec(23, 1, "score"));
		controller.pause().stop().destroy();
		// Destroyed, the extensions no longer reach the launcher.
		assertNull(registry.stringExec(23, 1, "score"));
	}

	/** The engine reads the script entry that the runtime was sent: [status, detail], then removes it. */
	static String[] script(ExtensionRegistry registry, String text) {
		int[] id = {0};
		LauncherTestSupport.idleUntil(() -> {
			for (id[0] = 1024; id[0] < 4096; id[0]++) {
				if (text.equals(registry.stringExec(10, 0, String.valueOf(id[0])))) {
					return true;
				}
			}
			return false;
		});
		String key = String.valueOf(id[0]);
		String[] entry = {String.valueOf(registry.intExec(10, 1, key)), registry.stringExec(10, 2, key)};
		registry.intExec(10, 3, key);
		assertNull(registry.stringExec(10, 0, key));
		return entry;
	}

	@Test
	public void theLauncherExtensionsStartAppsAndCommandsCloseAndAskForAMissingApp() throws Exception {
		ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Main");
		LauncherTestSupport.installLaunchable(camera);
		Launcher launcher = LauncherTestSupport.start().get();
		loadTheme(launcher);
		ExtensionRegistry registry = registry(launcher);
		assertEquals(0, registry.intExec(1, 0, "launch.com.example.camera .Main"));
		assertEquals(camera, shadowOf(launcher).getNextStartedActivity().getComponent());
		// The add-on pages send the theme's commands the same way.
		assertEquals(0, launcher.runtime.sendCommand("cpsite"));
		assertEquals(LauncherConfig.getUrl(3, null), shadowOf(launcher).getNextStartedActivity().getDataString());

		// No calculator is installed: the user is asked to pick the application from the list.
		assertEquals(-1, registry.intExec(1, 0, "calc"));
		LauncherTestSupport.idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		LauncherTestSupport.idle();
		Intent list = shadowOf(launcher).getNextStartedActivity();
		assertEquals(AppList.class.getName(), list.getComponent().getClassName());
		assertEquals("calc", list.getStringExtra("appName"));
		assertEquals("normal", list.getStringExtra("type"));

		// An application shown over the theme answers the script's callback.
		assertEquals(0, registry.intExec(27, 1, "package\tcom.example.camera\tclass\tcom.example.camera.Main\tcallback\topened"));
		LauncherTestSupport.idleUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
		assertEquals(camera, shadowOf(launcher).getNextStartedActivity().getComponent());
		assertArrayEquals(new String[] {"1", "1"}, script(registry, "opened"));

		assertEquals(0, registry.intExec(22, 0, ""));
		assertTrue(shadowOf(launcher).isTaskMovedToBack());
	}
}

/*
 * Tests the theme runtime that the launcher hosts, under LauncherApplication, with every
 * configured server address pointed at a local port where nothing answers. Most tests start the
 * launcher, then run loadTheme, which fires the surface callback and waits until the runtime's
 * loader thread field is null. They then drive the runtime through the ExtensionRegistry read by
 * reflection from RuntimeLauncher, and check what reaches the launcher: started activities,
 * dialogs, toasts, preferences, vibration and extra windows. script finds, reads and deletes an
 * entry the runtime queued for the theme's script. The two TextRenderer tests need no launcher.
 */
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
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.VideoView;
import com.galsanix.drm.ThemeInfo;
import com.galsanix.packages.AppList;
import com.galsanix.settings.KisekaePreference;
import com.galsanix.util.ResourceManager;
import com.galsanix.vividui.uisuite.TextRenderer;
import java.io.File;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import android.content.SharedPreferences;
import com.galsanix.vividui.uisuite.ExtensionRegistry;
import com.galsanix.vividui.uisuite.RuntimeLauncher;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The theme runtime: its start from the launcher, the theme it loads and the launcher's lifecycle reaching it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class RuntimeTest {
	@Before
	public void setUp() {
		LauncherTestSupport.newProcess();
		// The returned options are ignored. The call matters because it rewrites the static
		// options by reflection.
		LauncherTestSupport.developmentOptions();
	}

	/** The registry that the launcher hands to the engine (vividuiMain's callback interface). */
	static ExtensionRegistry registry(Launcher launcher) throws Exception {
		// The registry is a private field of RuntimeLauncher, read from the launcher's runtime
		// instance.
		java.lang.reflect.Field f = RuntimeLauncher.class.getDeclaredField("registry");
		f.setAccessible(true);
		return (ExtensionRegistry) f.get(launcher.runtime);
	}

	/** The system creates the runtime's surface: the pending task loads the theme into the runtime. */
	static void loadTheme(Launcher launcher) throws Exception {
		// Calls the SurfaceHolder callback the system would make, which starts the pending theme
		// load.
		launcher.runtimeView.surfaceCreated(launcher.runtimeView.getHolder());
		java.lang.reflect.Field loader = RuntimeLauncher.class.getDeclaredField("loaderThread");
		loader.setAccessible(true);
		// loaderThread goes back to null once the load ends. The lambda catches
		// IllegalAccessException because BooleanSupplier cannot throw checked exceptions.
		LauncherTestSupport.idleUntil(() -> {
			try {
				return loader.get(launcher.runtime) == null;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		// One more idle runs work the loader posted to the main looper just before it finished.
		LauncherTestSupport.idle();
	}

	@Test
	public void theRuntimeLoadsTheSelectedThemeAndFollowsTheLauncher() throws Exception {
		ActivityController<Launcher> controller = LauncherTestSupport.start();
		Launcher launcher = controller.get();
		assertSame(launcher.runtime, RuntimeLauncher.getInstance());
		// A device event waits until the theme is loaded.
		launcher.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 40).putExtra("scale", 100));
		LauncherTestSupport.idle();
		loadTheme(launcher);
		// The latest dialog is the loading ProgressDialog. It must carry the loading message and
		// be dismissed once loading ends.
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(launcher.getString(com.galsanix.kisekaetouch.StringIds2.loadingMessage), shadowOf(loading).getMessage().toString());
		assertFalse("every resource was added and the runtime loaded them", loading.isShowing());
		assertNotNull(com.galsanix.util.ResourceManager.getBytes("wallpaper.png"));
		ExtensionRegistry registry = registry(launcher);
		assertEquals(1, registry.intExec(21, 0, "version.major"));
		assertArrayEquals(new String[] {"40", ""}, script(registry, "NotifyBatteryLevel"));

		// A value the theme stores reaches the preferences when the launcher pauses.
		assertEquals(0, registry.intExec(23, 2, "score 12"));
		// The preference file is named "_CD_" followed by the current theme id.
		SharedPreferences prefs = launcher.getSharedPreferences("_CD_" + launcher.kisekaeCache.getThemeId(), 0);
		// Nothing is written until the launcher pauses. After the pause the value is present.
		assertNull(prefs.getString("score", null));
		controller.pause();
		assertEquals("12", prefs.getString("score", null));
		controller.resume();
		// After resume, the runtime still reads back the value stored before the pause.
		assertEquals("12", registry.stringExec(23, 1, "score"));
		controller.pause().stop().destroy();
		// Destroyed, the extensions no longer reach the launcher.
		assertNull(registry.stringExec(23, 1, "score"));
	}

	/** The engine reads the script entry that the runtime was sent: [status, detail], then removes it. */
	static String[] script(ExtensionRegistry registry, String text) {
		// A one-element array lets the lambda hand the matching key back out.
		int[] id = {0};
		LauncherTestSupport.idleUntil(() -> {
			// Scans keys 1024 to 4095 for an entry with the given text. If none matches, the loop
			// ends and idleUntil retries until its deadline.
			for (id[0] = 1024; id[0] < 4096; id[0]++) {
				if (text.equals(registry.stringExec(10, 0, String.valueOf(id[0])))) {
					return true;
				}
			}
			return false;
		});
		String key = String.valueOf(id[0]);
		// The status number is turned into a string, so the entry compares as a plain String pair.
		String[] entry = {String.valueOf(registry.intExec(10, 1, key)), registry.stringExec(10, 2, key)};
		// Deletes the entry. The null check that follows proves it is gone, so a later scan for
		// the same text cannot find this one.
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
		// The class after the space starts with a dot and is taken relative to the package, which
		// yields the camera component.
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
		// The callback name given above comes back as a script entry with status "1" and detail
		// "1".
		assertArrayEquals(new String[] {"1", "1"}, script(registry, "opened"));

		// Returns 0 and moves the launcher's task to the back.
		assertEquals(0, registry.intExec(22, 0, ""));
		assertTrue(shadowOf(launcher).isTaskMovedToBack());
	}

	@Test
	public void theThemeDataAndTheStoresAnswerTheRuntime() throws Exception {
		Launcher launcher = LauncherTestSupport.start().get();
		loadTheme(launcher);
		ExtensionRegistry registry = registry(launcher);
		assertEquals(7, registry.intExec(21, 2, "SCREEN_MAX"));
		// The theme starts on its second screen.
		assertEquals(1, registry.intExec(21, 2, "DEFAULT_SCREEN"));
		assertEquals(KisekaePreference.getDesktopScreens(launcher), registry.intExec(21, 2, "DESKTOP_SCREENS"));
		String wallpaper = "home.screen/index=0.screen_item/name=wallpaper.file";
		assertArrayEquals(ResourceManager.getBytes("wallpaper.png"), registry.arrayExec(21, 0, wallpaper));
		assertEquals(ResourceManager.getBytes("wallpaper.png").length, registry.intExec(21, 10, wallpaper));
		// Passing "false" turns the stereoscopic preference off.
		registry.intExec(21, 11, "false");
		assertFalse(KisekaePreference.isStereoScopicMode(launcher));

		// The theme's store and the content's store (the default's name, with no content id) are apart.
		registry.intExec(23, 2, "a 1");
		// Everything after the first space is the value, so key b holds "2 3".
		registry.intExec(23, 2, "b 2 3");
		registry.intExec(24, 2, "a sd");
		assertEquals("2 3", registry.stringExec(23, 1, "b"));
		// A ".remove" suffix deletes a single key, which then reads back as "" rather than null.
		registry.intExec(23, 2, "b.remove");
		assertEquals("", registry.stringExec(23, 1, "b"));
		assertEquals("1", registry.stringExec(23, 1, "a"));
		// ".allremove" clears every key in this store. The part before it ("x") names no existing
		// key, and store 24's "a" survives.
		registry.intExec(23, 2, "x.allremove");
		assertEquals("", registry.stringExec(23, 1, "a"));
		assertEquals("sd", registry.stringExec(24, 1, "a"));

		// "./" drops out, "a/.." cancels, and a leading slash is added: sdcard/themes/./a/../b.png
		// becomes /sdcard/themes/b.png.
		assertEquals("/sdcard/themes/b.png", registry.stringExec(51, 1, "sdcard/themes/./a/../b.png"));
		// "a/.." reduces to nothing, which yields null rather than an empty path.
		assertNull(registry.stringExec(51, 1, "a/.."));
		// Round-tripping through UUID.fromString checks the canonical form. The second call must
		// return a different value.
		String uuid = registry.stringExec(30, 1, "");
		assertEquals(uuid, java.util.UUID.fromString(uuid).toString());
		assertFalse(uuid.equals(registry.stringExec(30, 1, "")));
	}

	@Test
	public void dialogsDisplayModeVibrationVideoAndSharingReachTheLauncher() throws Exception {
		ActivityController<Launcher> controller = LauncherTestSupport.start();
		Launcher launcher = controller.get();
		loadTheme(launcher);
		ExtensionRegistry registry = registry(launcher);
		// The text between the tabs becomes the toast.
		registry.intExec(28, 1, "\tSaved\t");
		LauncherTestSupport.idle();
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		// Runs twice: OK with "Kim", then Cancel. "Kim" is typed both times, so Cancel must return
		// "" with status "0", not the typed text.
		for (String answer : new String[] {"Kim", null}) {
			registry.intExec(28, 2, "title\tYour name\tcallback\tasked");
			LauncherTestSupport.idle();
			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Your name", shadowOf(prompt).getTitle().toString());
			((EditText) shadowOf(prompt).getView()).setText("Kim");
			prompt.getButton(answer != null ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
			assertArrayEquals(new String[] {answer != null ? "1" : "0", answer != null ? answer : ""}, script(registry, "asked"));
		}

		// Vibrates for the given 80 ms.
		registry.intExec(2, 1, "80");
		assertEquals(80, shadowOf(launcher.getSystemService(android.os.Vibrator.class)).getMilliseconds());

		// Display mode 1 pulls the search panel (the add-on pager) down, 0 puts it back.
		registry.intExec(29, 0, "1");
		LauncherTestSupport.idle();
		assertTrue(launcher.addonScreenShown);
		registry.intExec(29, 0, "0");
		LauncherTestSupport.idle();
		assertFalse(launcher.addonScreenShown);

		ShadowWindowManagerImpl windows = Shadow.extract(launcher.getSystemService(Context.WINDOW_SERVICE));
		// Windows already open are counted, so the video's window is the first one added after
		// them.
		int before = windows.getViews().size();
		// Starts a video whose window is 100 wide. While it plays, a second request returns -1.
		assertEquals(0, registry.intExec(20, 1, "/sdcard/clip.mp4 10 20 100 50"));
		LauncherTestSupport.idle();
		assertEquals(-1, registry.intExec(20, 1, "/sdcard/other.mp4 0 0 1 1"));
		VideoView video = (VideoView) ((ViewGroup) windows.getViews().get(before)).getChildAt(0);
		assertEquals("/sdcard/clip.mp4", shadowOf(video).getVideoPath());
		assertEquals(100, video.getLayoutParams().width);
		// Stopping removes the video's window, so the count returns to where it was.
		registry.intExec(20, 2, "");
		LauncherTestSupport.idle();
		assertEquals(before, windows.getViews().size());

		// The shared text travels inside the chooser's EXTRA_INTENT, not on the started intent
		// itself.
		registry.intExec(25, 1, "\tGood morning\t");
		assertEquals("Good morning", ((Intent) shadowOf(launcher).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT))
				.getStringExtra(Intent.EXTRA_TEXT));
		// The file name is resolved inside launcher.tmpDir, and its file URI is sent as
		// EXTRA_STREAM.
		registry.intExec(25, 2, "shot.jpg");
		Intent share = shadowOf(launcher).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(new File(launcher.tmpDir, "shot.jpg")), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void aSecondThemeAnswersWithItsOwnValues() throws Exception {
		Launcher launcher = LauncherTestSupport.start().get();
		loadTheme(launcher);
		java.util.HashMap<String, byte[]> next = new java.util.HashMap<>();
		// A minimal resource.xml with major version 2 replaces the first theme. The registry then
		// reports the new value.
		next.put("resource.xml", "<kisekae><version major=\"2\" minor=\"0\"/></kisekae>".getBytes());
		assertTrue(launcher.loadResources(next));
		assertEquals(2, registry(launcher).intExec(21, 0, "version.major"));
	}

	@Test
	public void aPromptWithAnEmptyTitleStillAsks() throws Exception {
		Launcher launcher = LauncherTestSupport.start().get();
		loadTheme(launcher);
		ExtensionRegistry registry = registry(launcher);
		// The keys come in a different order and the title is empty. The prompt still appears, and
		// Cancel returns ["0", ""].
		registry.intExec(28, 2, "callback\tasked\ttitle\t");
		LauncherTestSupport.idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertArrayEquals(new String[] {"0", ""}, script(registry, "asked"));
	}

	@Test
	public void theDefaultFamilyDrawsBold() {
		TextRenderer text = new TextRenderer();
		int[] bold = text.drawString("W", new int[] {30, 30, 30, 0xff000000, 2, 1, 20});
		// The two argument arrays differ only at index 5 (1 against 0), so the drawn pixels must
		// change with that entry alone.
		assertFalse(java.util.Arrays.equals(bold, text.drawString("W", new int[] {30, 30, 30, 0xff000000, 2, 0, 20})));
	}

	@Test
	public void theTextRendererMeasuresAndDrawsText() {
		TextRenderer text = new TextRenderer();
		int[] font = {2, 0, 20, 0, 0};
		// getFontInfo fills entries 3 and 4 in place. Entry 3 must be at least the requested 20,
		// and entry 4 must lie strictly between 0 and entry 3.
		text.getFontInfo(font);
		assertTrue(font[3] >= 20 && font[4] > 0 && font[4] < font[3]);
		assertTrue(text.getWidth("WW", font) > text.getWidth("W", font));
		int[] pixels = text.drawString("W", new int[] {30, 30, 32, 0xffff0000, 2, 0, 20});
		// With 30, 30 and 32 as the first three entries, the buffer holds 32 × 30 = 960 pixels.
		assertEquals(32 * 30, pixels.length);
		assertTrue(java.util.Arrays.stream(pixels).anyMatch(p -> p != 0));
		int oneLine = text.getHeightEx("W", new int[] {100, 2, 0, 20, 0});
		// A second line must make the measured height greater.
		assertTrue(text.getHeightEx("W\nW", new int[] {100, 2, 0, 20, 0}) > oneLine);
		int[] ex = {100, 10, 100, 0xff000000, 2, 0, 20, 0, 1, 0};
		text.drawStringEx("W\nW", ex);
		// drawStringEx writes the height it used into ex[9], which must equal getHeightEx for the
		// same text and font.
		assertEquals(text.getHeightEx("W\nW", new int[] {100, 2, 0, 20, 0}), ex[9]);
	}
}

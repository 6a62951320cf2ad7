/*
 * Drives the launcher's preference activity through Robolectric. Each test reaches the settings
 * either from the launcher's menu or by building the activity directly, then finds rows with item,
 * clicks them with open and answers their dialogs with pick or close. The settings field must be
 * assigned before item or open run, because root reads its preference screen. The first test
 * checks that what each dialog stores is what KisekaePreference's static readers return, and that
 * the launcher applies it once it gets the settings result. The second test checks the link rows,
 * the reset and the version dialog.
 */
package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.kisekaetouch.ViewIds;
import android.content.ComponentName;
import com.galsanix.downloader.ReportDeviceInformation;
import com.galsanix.packages.IconList;
import com.galsanix.packages.LaunchList;
import com.galsanix.settings.AddonPreference;
import com.galsanix.settings.ApplicationList;
import com.galsanix.settings.KisekaePreference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The launcher's settings screen, opened from the menu's settings row. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
	/**
	 * The preference activity under test. Each test assigns it before using root, item or open,
	 * and reassigns it after building a new activity.
	 */
	private KisekaePreference settings;

	/**
	 * Runs before every test, so each one begins from LauncherTestSupport.newProcess rather than
	 * from what the test before it left.
	 */
	@Before
	public void setUp() {
		LauncherTestSupport.newProcess();
	}

	@Test
	@Config(application = LauncherApplication.class)
	public void eachItemSavesWhatItsReaderReadsAndTheLauncherFollows() {
		LauncherTestSupport.developmentOptions();
		// The system auto-rotate setting is switched on here; the orientation assert further down
		// expects the sensor orientation once the home key has acted.
		android.provider.Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
				android.provider.Settings.System.ACCELEROMETER_ROTATION, 1);
		org.robolectric.android.controller.ActivityController<Launcher> controller = LauncherTestSupport.start();
		Launcher launcher = controller.get();
		// The runtime loads the theme, whose screen limits the settings offer, once its surface is ready.
		launcher.runtimeView.surfaceCreated(launcher.runtimeView.getHolder());
		LauncherTestSupport.idleUntil(com.galsanix.util.ResourceManager::isLoaded);
		// A menu key-up shows the launcher's menu dialog; its row at index 5 starts
		// KisekaePreference for a result.
		launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(5);
		ShadowActivity.IntentForResult opened = shadowOf(launcher).getNextStartedActivityForResult();
		// The activity is built from the exact intent the launcher started, so the receiveResult
		// call later matches the launcher's pending request.
		settings = Robolectric.buildActivity(KisekaePreference.class, opened.intent).setup().get();

		// The grid: a touch past the last cell picks 6 x 6.
		Dialog axis = open(item("ScreenAxisPreference"));
		// The grandparent of the view with id 35 is the view that takes the touch; point 9999,
		// 9999 lies past its last cell.
		View grid = (View) axis.findViewById(35).getParent().getParent();
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 9999, 9999, 0));
		// The positive button stores the dialog's values, and idling lets posted work finish
		// before the next row is opened.
		close(axis);
		// Five screens, flick and slide sensitivity, the home key's second option.
		pick(open(item("kisekae.desktop_screens")), 2);
		Dialog sensitive = open(item("ScreenSensitivePreference"));
		((SeekBar) sensitive.findViewById(ViewIds.flickSensitiveSeekBar)).setProgress(4);
		((SeekBar) sensitive.findViewById(ViewIds.slideSensitiveSeekBar)).setProgress(0);
		close(sensitive);
		// This row is found by its title. Row index 1 stores what getHomekeyFunc reads as 2, the
		// same "2" that SystemHooksTest writes under kisekae.homekey_func.
		pick(open(item(settings.getString(StringIds2.pref_action_button_title))), 1);
		// The theme offers both indicator icons: the second choice is the bottom one.
		pick(open(item("kisekae.indicator_type")), 1);
		// Each click on a checkbox row toggles it: auto-rotate ends up on, and the other three end
		// up off, as the asserts expect. The dialog that open returns is ignored here.
		for (String box : new String[] {"kisekae.auto_rotate", "kisekae.use_launcher", "kisekae.launcher_vibrator_", "kisekae.install_shortcut"}) {
			open(item(box));
		}
		// The values are read back through KisekaePreference's static readers, which proves that
		// the keys the dialogs write are the keys the readers use.
		assertEquals(6, KisekaePreference.getDesktopAxisColumn(settings));
		assertEquals(6, KisekaePreference.getDesktopAxisRow(settings));
		assertEquals(5, KisekaePreference.getDesktopScreens(settings));
		assertEquals(4, KisekaePreference.getDesktopFlickSensitive(settings));
		assertEquals(0, KisekaePreference.getDesktopSlideSensitive(settings));
		assertEquals(2, KisekaePreference.getHomekeyFunc(settings));
		assertTrue(KisekaePreference.isAutoRotate(settings));
		// A null default is passed, so the assert needs the stored "bottom_icon" itself.
		assertEquals("bottom_icon", KisekaePreference.getIndicatorType(settings, null));
		assertFalse(KisekaePreference.isUseLauncher(settings) || KisekaePreference.isLauncherVibrator(settings)
				|| KisekaePreference.isInstallShortcut(settings));

		// The launcher takes them on the settings' result: five 6 x 6 pages, the home key unlocks
		// the rotation, which then follows the sensor.
		shadowOf(launcher).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
		LauncherTestSupport.idle();
		int[] cell = new int[2];
		((CellLayout) launcher.workspace.getChildAt(4)).pixelToCell(9999, 9999, cell);
		assertArrayEquals(new int[] {5, 5}, cell);
		controller.windowFocusChanged(true);
		// With auto-rotate on and the home key set to 2, a home intent makes the launcher request
		// the sensor orientation.
		launcher.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
		assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR, launcher.getRequestedOrientation());
		// The theme's vibration is off.
		controller.pause().resume();
		// After the pause and resume, the extension call runs on the launcher; since the vibration
		// checkbox was turned off, the vibrator shadow must report nothing.
		new com.galsanix.vividui.uisuite.ExtensionRegistry(launcher).intExec(2, 1, "35");
		assertFalse(shadowOf((android.os.Vibrator) launcher.getSystemService(Activity.VIBRATOR_SERVICE)).isVibrating());

		// After a restart the screen shows the saved values.
		KisekaePreference.resetPreferences(settings);
		// A new activity is built from the same intent, so the checks read values loaded from
		// storage and not from the activity that wrote them.
		settings = Robolectric.buildActivity(KisekaePreference.class, opened.intent).setup().get();
		assertEquals("5", ((ListPreference) settings.findPreference("kisekae.desktop_screens")).getValue());
		assertTrue(((CheckBoxPreference) settings.findPreference("kisekae.auto_rotate")).isChecked());
		assertFalse(((CheckBoxPreference) settings.findPreference("kisekae.launcher_vibrator_")).isChecked());
	}

	@Test
	public void theLinksOpenTheirScreensTheResetEmptiesTheDesktopForTheDefaultsAndTheVersionIsShown() {
		ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Main");
		// The installed app and its shortcut on page 0 give the reset something to remove.
		LauncherTestSupport.installLaunchable(mail);
		LauncherTestSupport.saveShortcut("Mail", new Intent().setComponent(mail), 0, 0, 0);
		Launcher launcher = LauncherTestSupport.start().get();
		settings = Robolectric.buildActivity(KisekaePreference.class, new Intent(launcher, KisekaePreference.class)).setup().get();
		// screens[i] is the activity expected from the row named by items[i]; the fourth row is
		// found by its key, and the others by their titles.
		Class<?>[] screens = {IconList.class, LaunchList.class, ApplicationList.class, AddonPreference.class, ReportDeviceInformation.class};
		String[] items = {settings.getString(StringIds2.pref_icon_list_title), settings.getString(StringIds2.pref_launch_list_title),
				settings.getString(StringIds2.pref_app_list_title), "kisekae.exs_settings", settings.getString(StringIds2.pref_report_title)};
		Intent started = null;
		for (int i = 0; i < screens.length; i++) {
			open(item(items[i]));
			// Taking the next started activity removes it from the shadow's list, so each pass
			// sees only the intent that its own click started.
			started = shadowOf(settings).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
		// After the loop, started is the report screen's intent, which must carry the redownload
		// extra.
		assertTrue(started.hasExtra("redownload"));

		Dialog reset = open(item(settings.getString(StringIds2.pref_confirm_title)));
		// The reset confirmation's message must have its format placeholders filled in, so no '%'
		// is left.
		assertFalse(shadowOf((AlertDialog) reset).getMessage().toString().contains("%"));
		close(reset);
		// Confirming the reset empties the launcher's current page of shortcuts.
		assertTrue(LauncherTestSupport.shortcuts(launcher.getCurrentLayout()).isEmpty());
		// The next start lays out the first run's defaults again, the default screen item among them.
		LauncherTestSupport.newProcess();
		LauncherTestSupport.start();
		// The query goes through the first launcher's resolver to LauncherModel's content uri;
		// exactly one row of item type 1001 proves the defaults were laid out once, not twice.
		try (android.database.Cursor c = launcher.getContentResolver().query(LauncherModel.getContentUri(), null, "itemType=?", new String[] {"1001"}, null)) {
			assertEquals(1, c.getCount());
		}

		Dialog version = open(item(settings.getString(StringIds2.pref_version_title)));
		// The version dialog's message must contain "1.0".
		assertTrue(shadowOf((AlertDialog) version).getMessage().toString().contains("1.0"));
	}

	private PreferenceScreen root() {
		// Reads the settings field on every call, so it follows the activity after that is
		// rebuilt.
		return settings.getPreferenceScreen();
	}

	/** The position in the screen's list of the item with the key, class or title. */
	private int item(String name) {
		// Walks the root adapter's flattened list; the index it returns is the position that open
		// passes to onItemClick.
		for (int i = 0; i < root().getRootAdapter().getCount(); i++) {
			Preference item = (Preference) root().getRootAdapter().getItem(i);
			// A row matches on its key, then its class's simple name, then its title, and the
			// first matching row wins. Titles go through String.valueOf, so a row without a title
			// compares as "null".
			if (name.equals(item.getKey()) || name.equals(item.getClass().getSimpleName()) || name.equals(String.valueOf(item.getTitle()))) {
				return i;
			}
		}
		// When nothing matches, the test fails with the name it searched for.
		throw new AssertionError(name);
	}

	/** Clicks the item at the position and returns the dialog it shows. */
	private Dialog open(int position) {
		// The view and parent are null; the screen picks the preference from its root adapter by
		// position alone.
		root().onItemClick(null, null, position, 0);
		// A checkbox row shows no dialog, so for it this is whichever dialog was shown last, and
		// callers ignore it.
		return ShadowDialog.getLatestDialog();
	}

	private static void pick(Dialog dialog, int row) {
		// Rows are counted from 0.
		shadowOf((AlertDialog) dialog).clickOnItem(row);
		// A list preference posts its dismissal to the dialog's window, which Robolectric does not run.
		dialog.dismiss();
		LauncherTestSupport.idle();
	}

	private static void close(Dialog dialog) {
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		LauncherTestSupport.idle();
	}
}

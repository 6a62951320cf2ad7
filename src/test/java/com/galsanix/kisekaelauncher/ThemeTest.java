/*
 * Exercises theme selection under two application configurations. Tests configured with
 * LauncherApplication use plain themes that install writes; the others run the release setup,
 * whose licence checks go to a local address. setUp reports a ready SIM with a line number and
 * saves the device id before any launcher starts, and tearDown deletes the themes folder that all
 * tests share. openSelector reaches the selector through the launcher's menu and keeps the pending
 * request in pick, which tests later hand back to the launcher with receiveResult; position and
 * clickMenu find themes and run the selector's menu items.
 */
package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import com.galsanix.drm.FileUtil;
import com.galsanix.drm.ThemeInfo;
import com.galsanix.kisekaetouch.AppSetup;
import com.galsanix.kisekaetouch.ViewIds;
import com.galsanix.util.ResourceManager;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Themes: the selector from the launcher's menu, installed theme packages and their checks. The release
 * configuration takes DRM themes alone; the development one (LauncherApplication) takes plain themes.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
	/**
	 * The metadata from which the asserts below read the title, the provider and the 720x1280
	 * scale resolution; other tests add an expiry by replacing the closing tag.
	 */
	private static final String SPRING = "<metadata><thumbnail file=\"thumbnail.png\"/>"
			+ "<info lang=\"en_US\" title=\"Spring\" text=\"Cherry blossoms.\"/><provider lang=\"en_US\" name=\"Studio Haru\"/>"
			+ "<resource file=\"resource.zip\"/><capability><resolution width=\"720\" height=\"1280\" fit=\"scale\"/></capability>"
			+ "</metadata>";
	/**
	 * Set only by openSelector, so tests that call receiveResult must have opened the selector
	 * first.
	 */
	private IntentForResult pick;

	@Before
	public void setUp() {
		LauncherTestSupport.newProcess();
		// Themes are written under FileUtil.sdCardPath, so external storage is reported as mounted
		// first.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// The phone number is the device id that the lock files and the SD themes are bound to.
		TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(phone).setLine1Number("09012345678");
		// The id was stored when the installed themes came.
		com.galsanix.drm.DeviceIdentifier.getInstance().saveCurrentId();
		// Under LauncherApplication only the development options are set, and the licence setup
		// below is skipped.
		if (RuntimeEnvironment.getApplication() instanceof LauncherApplication) {
			LauncherTestSupport.developmentOptions();
			return;
		}
		// The licence checks ask this machine, where no licence server answers.
		LauncherOptions options = AppSetup.createAppConfig();
		// The rest of AppSetup's configuration is kept; only helpUrl changes before LauncherConfig
		// takes the options.
		options.helpUrl = "http://127.0.0.1:9/verifylicense";
		LauncherConfig.setOptions(options);
	}

	/** The themes folder is the same for every test of the process. */
	@After
	public void tearDown() {
		File themes = new File(FileUtil.sdCardPath + "GalsanixKisekae");
		if (themes.exists()) {
			// Without this, a theme installed by one test would still be listed in the next.
			FileUtil.deleteRecursive(themes);
		}
	}

	/** An installed theme in plain form: the built-in placeholder's archives under its own meta.xml. */
	static File install(String id, String meta) throws Exception {
		File dir = new File(FileUtil.sdCardPath + "GalsanixKisekae/" + id);
		dir.mkdirs();
		// resource.zip is copied unchanged. Files.copy throws if the file already exists, so each
		// id can be installed only once per test.
		java.nio.file.Files.copy(RuntimeEnvironment.getApplication().getAssets().open("9999999999prein1/resource.zip"),
				new File(dir, "resource.zip").toPath());
		try (ZipInputStream in = new ZipInputStream(RuntimeEnvironment.getApplication().getAssets().open("9999999999prein1/meta.zip"));
				ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(dir, "meta.zip")))) {
			// Every entry of the placeholder's meta.zip is copied under its own name; only
			// meta.xml gets the given metadata in place of its bytes.
			for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
				out.putNextEntry(new ZipEntry(e.getName()));
				out.write(e.getName().equals("meta.xml") ? meta.getBytes() : in.readAllBytes());
			}
		}
		// The folder is returned so a test can check that it was deleted.
		return dir;
	}

	/** A theme in the DRM container (a rights object with its token, an empty body), which needs the key files. */
	private static void installDrm(String id) throws Exception {
		// Fields are packed little-endian into a fixed-size buffer; put throws
		// BufferOverflowException if they outgrow it, and any unused tail stays zero.
		ByteBuffer b = ByteBuffer.allocate(111).order(ByteOrder.LITTLE_ENDIAN);
		b.put("ACDC".getBytes()).putInt(77).put(new byte[32]).putShort((short) 34).put("token-of-the-rights-object-0123456".getBytes()).put((byte) 0);
		b.put("ACD1".getBytes()).putInt(0x10000).putInt(0).putInt(14).put(new byte[6]).putInt(4).putInt(0).putInt(0);
		// Only meta.zip is written, with no resource.zip beside it.
		new File(FileUtil.sdCardPath + "GalsanixKisekae/" + id).mkdirs();
		try (FileOutputStream out = new FileOutputStream(FileUtil.sdCardPath + "GalsanixKisekae/" + id + "/meta.zip")) {
			out.write(b.array());
		}
	}

	/** The launcher menu's themes row opens the selector for a result, which lists the themes. */
	private SelectorActivity openSelector(Launcher launcher) {
		launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		// Row index 4 of the launcher's menu is the themes row.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(4);
		pick = shadowOf(launcher).getNextStartedActivityForResult();
		// The selector must be started with request code 4096.
		assertEquals(4096, pick.requestCode);
		SelectorActivity selector = Robolectric.buildActivity(SelectorActivity.class, pick.intent).setup().get();
		// A gallery adapter with loadTask cleared marks the end of the selector's loading.
		LauncherTestSupport.idleUntil(() -> selector.gallery.getAdapter() != null && selector.loadTask == null);
		return selector;
	}

	private static int position(SelectorActivity selector, String id) {
		// Null items are skipped; -1 means the theme is not listed, which several asserts rely on.
		for (int i = 0; i < selector.gallery.getAdapter().getCount(); i++) {
			ThemeInfo theme = (ThemeInfo) selector.gallery.getAdapter().getItem(i);
			if (theme != null && theme.getThemeId().equals(id)) {
				return i;
			}
		}
		return -1;
	}

	private static void clickMenu(SelectorActivity selector, int title) {
		// A fresh menu is filled by both create and prepare, then the item is found by its title
		// string; a missing title leaves null and fails the click.
		RoboMenu menu = new RoboMenu(selector);
		selector.onCreateOptionsMenu(menu);
		selector.onPrepareOptionsMenu(menu);
		((org.robolectric.fakes.RoboMenuItem) menu.findMenuItem(selector.getString(title))).click();
	}

	@Test
	@Config(application = LauncherApplication.class)
	public void aThemeStartedInTheSelectorIsSavedAppliedAndKeptOverARestart() throws Exception {
		install("spring", SPRING);
		ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.Settings");
		LauncherTestSupport.installLaunchable(settings);
		LauncherTestSupport.saveShortcut("Settings", new Intent().setComponent(settings), 0, 0, 0);
		ActivityController<Launcher> controller = LauncherTestSupport.start();
		Launcher launcher = controller.get();
		SelectorActivity selector = openSelector(launcher);

		int spring = position(selector, "spring");
		View row = selector.gallery.getAdapter().getView(spring, null, selector.gallery);
		assertEquals("Spring", ((TextView) row.findViewById(ViewIds.itemTitle)).getText().toString());
		assertEquals("Studio Haru", ((TextView) row.findViewById(ViewIds.itemSubtitle)).getText().toString());
		// The thumbnail named in the metadata must decode to a bitmap.
		assertNotNull(((ThemeInfo) selector.gallery.getAdapter().getItem(spring)).getThumbnailBitmap());
		// The built-in placeholder is listed beside the installed theme.
		assertEquals("Placeholder", ((ThemeInfo) selector.gallery.getAdapter().getItem(position(selector, "9999999999prein1"))).getTitle("en_US"));

		selector.gallery.performItemClick(row, spring, spring);
		// Advancing the main looper by a second lets work the selector delays run, after which it
		// is finishing.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(selector.isFinishing());
		// Hands the selector's result to the launcher's pending request, which saves "spring" as
		// selected.
		shadowOf(launcher).receiveResult(pick.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
		assertEquals("spring", ThemeInfo.getSelected(launcher));

		// The runtime loads the theme once its surface is ready; the items then show its icons.
		launcher.runtimeView.surfaceCreated(launcher.runtimeView.getHolder());
		CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
		LauncherTestSupport.idleUntil(() -> !LauncherTestSupport.shortcuts(page).isEmpty()
				&& ((ShortcutInfo2) LauncherTestSupport.shortcuts(page).get(0).getTag()).icon instanceof BitmapDrawable);
		assertEquals(8, ((BitmapDrawable) ((ShortcutInfo2) LauncherTestSupport.shortcuts(page).get(0).getTag()).icon).getBitmap().getWidth());
		assertNotNull(ResourceManager.getBytes("wallpaper.png"));

		// The launcher is destroyed and a new process started; the new launcher's cache still has
		// the title Spring, so the selection was stored and not only held in memory.
		controller.pause().stop().destroy();
		LauncherTestSupport.newProcess();
		assertEquals("Spring", LauncherTestSupport.start().get().kisekaeCache.getTitle("en_US"));
	}

	@Test
	public void aDownloadedThemeThatTheSelectorSetsIsAppliedByTheLauncher() throws Exception {
		ActivityController<Launcher> controller = LauncherTestSupport.start();
		Intent download = new Intent(RuntimeEnvironment.getApplication(), SelectorActivity.class)
				.putExtra("startfromdownload", "true").putExtra("com.galsanix.kisekae.extras.selected_name", "iyashinoteien_drm");
		// The selector is only created; on a download start it starts an activity at once, whose
		// data uri must have the host "set".
		android.net.Uri sent = shadowOf(Robolectric.buildActivity(SelectorActivity.class, download).create().get()).getNextStartedActivity().getData();
		assertEquals("set", sent.getHost());
		// The set link on the command scheme (which the selector reads once a process) opens the launcher.
		Intent set = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(LauncherConfig.getCommandAction() + "://set?" + sent.getQuery()));
		// The package manager must route the set link to Launcher.
		assertEquals(Launcher.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(set, 0).get(0).activityInfo.name);
		// The query of the download's link is reused, so the launcher saves the theme named in the
		// selector's extra.
		controller.newIntent(set);
		assertEquals("iyashinoteien_drm", ThemeInfo.getSelected(controller.get()));
	}

	@Test
	@Config(application = LauncherApplication.class)
	public void theInformationShowsNameAuthorDescriptionResolutionAndExpiry() throws Exception {
		// The same metadata with a 30-day expiry added, which shows as the last line of the
		// information.
		install("spring", SPRING.replace("</metadata>", "<expire days=\"30\"/></metadata>"));
		SelectorActivity selector = openSelector(LauncherTestSupport.start().get());
		// The menu acts on the gallery's selected theme, so it is selected before the item runs.
		selector.gallery.setSelection(position(selector, "spring"));
		clickMenu(selector, com.galsanix.kisekaetouch.StringIds2.menu_info);
		String text = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertEquals("Info name Spring\nInfo author Studio Haru\nInfo description Cherry blossoms.\n\n"
				+ "Info resolution 720x1280 (scale)\nInfo expire 30Info days suffix\n", text);
	}

	@Test
	@Config(application = LauncherApplication.class)
	public void deletingTheThemeInUseRemovesItsFilesAndSelectionAndTheListFollows() throws Exception {
		File dir = install("spring", SPRING);
		ThemeInfo.saveSelected(RuntimeEnvironment.getApplication(), "spring");
		Launcher launcher = LauncherTestSupport.start().get();
		SelectorActivity selector = openSelector(launcher);
		selector.gallery.setSelection(position(selector, "spring"));
		clickMenu(selector, com.galsanix.kisekaetouch.StringIds2.menu_delete);
		// Confirms the deletion; the selector then reloads its list, and the wait ends when
		// loadTask is cleared.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		LauncherTestSupport.idle();
		LauncherTestSupport.idleUntil(() -> selector.loadTask == null);

		assertFalse(dir.exists());
		assertEquals(-1, position(selector, "spring"));
		shadowOf(launcher).receiveResult(pick.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
		// Deleting the theme in use leaves the default theme selected, which the launcher sees
		// once it gets the selector's result.
		assertEquals(ThemeInfo.getDefaultTheme(), ThemeInfo.getSelected(launcher));
	}

	@Test
	public void theReleaseConfigurationListsItsBuiltInNamesAndRefusesAPlainTheme() throws Exception {
		install("spring", SPRING);
		ThemeInfo.saveSelected(RuntimeEnvironment.getApplication(), "spring");
		Launcher launcher = LauncherTestSupport.start().get();
		// The release setup refuses the plain theme that was saved as selected.
		RuntimeTest.loadTheme(launcher);
		// Nothing loads, and the loading dialog goes.
		assertFalse(((android.app.ProgressDialog) ShadowAlertDialog.getLatestDialog()).isShowing());
		SelectorActivity selector = openSelector(launcher);
		assertEquals(-1, position(selector, "spring"));
		// The built-in DRM themes are listed, with iyashinoteien_drm right after antique_drm.
		assertTrue(position(selector, "antique_drm") >= 0);
		assertEquals(position(selector, "antique_drm") + 1, position(selector, "iyashinoteien_drm"));
	}

	@Test
	public void aRefusedThemeFallsBackToTheDefaultAtStartAndAtTheLicenceRecheck() throws Exception {
		// Without the product's key files the DRM theme cannot be opened: it is refused.
		installDrm("locked");
		// The refused theme is saved as selected before the launcher starts, so the start falls
		// back to the default and shows the expired message.
		ThemeInfo.saveSelected(RuntimeEnvironment.getApplication(), "locked");
		Launcher launcher = LauncherTestSupport.start().get();
		assertEquals(ThemeInfo.getDefaultTheme(), ThemeInfo.getSelected(launcher));
		assertEquals(launcher.getString(com.galsanix.kisekaetouch.StringIds2.theme_expired_message),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// The periodic re-check finds no licence for the theme in use.
		ShadowAlertDialog.reset();
		ThemeInfo.saveSelected(launcher, "locked");
		// The re-check is run at once instead of waiting for its period.
		launcher.licenseCheckStarter.run();
		LauncherTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(ThemeInfo.getDefaultTheme(), ThemeInfo.getSelected(launcher));
	}

	@Test
	public void theSelectorTicksItsNoticesAndTellsOfARefusedTheme() throws Exception {
		// notify.xml in the app's files holds one active notice, which the ticker must show.
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("notify.xml", 0)) {
			out.write(("<acNotifyInfo2 count=\"1\"><message id=\"1\" start=\"1970-01-01T00:00:00Z\" "
					+ "expire=\"2030-01-01T00:00:00Z\" text=\"Spring sale\"/></acNotifyInfo2>").getBytes());
		}
		installDrm("locked");
		// The user has turned the notices on.
		com.galsanix.settings.KisekaePreference.setDontShowMe(RuntimeEnvironment.getApplication(), false);
		SelectorActivity selector = openSelector(LauncherTestSupport.start().get());
		TickerView ticker = (TickerView) selector.findViewById(com.galsanix.kisekaetouch.R.id.ticker);
		assertEquals(View.VISIBLE, ticker.getVisibility());
		// One advance brings up the notice written above.
		ticker.advance();
		assertEquals("Spring sale", ticker.getCurrent().getText());
		// A ticker with the default attributes scrolls on to its next notice too.
		TickerView plain = new TickerView(selector);
		plain.addItem(new TickerItem(plain, "One", null));
		plain.addItem(new TickerItem(plain, "Two", null));
		plain.onWindowFocusChanged(true);
		plain.start();
		// Polls every 10 ms, for at most 300 tries or about 3 s, until the ticker leaves its first
		// item on its own.
		for (int i = 0; i < 300 && plain.index == 0; i++) {
			Thread.sleep(10);
		}
		plain.stop();
		assertEquals(1, plain.index);
		// The latest dialog carries the notice title; it tells of the refused DRM theme installed
		// above.
		assertEquals(selector.getString(com.galsanix.kisekaetouch.StringIds2.noticeTitle),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}

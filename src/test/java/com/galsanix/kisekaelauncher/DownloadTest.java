/*
 * Exercises the download, device report, error screen, notice and update flows against one
 * ContentServer that is started on first use and kept for the class. setUp points fresh launcher
 * options at that server and makes the phone look ready, with a SIM, a line number, mounted
 * storage and the theme folder on the card path. Tests write files into the server's data folder
 * to set its answers and start activities from VIEW intents or extras. They wait for dialog text
 * through latestMessage, then check the server's last request, the started intents and the saved
 * state.
 */
package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import com.galsanix.downloader.ContentsDownload;
import com.galsanix.downloader.Lactivity;
import com.galsanix.downloader.ReportDeviceInformation;
import com.galsanix.drm.FileUtil;
import com.galsanix.kisekaetouch.AppSetup;
import com.galsanix.settings.KisekaePreference;
import contentserver.ContentServer;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Downloads, device report, notices and update check against the local content server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	/**
	 * Used as the theme download VIEW intent, as a notice's download URL, and as the value saved
	 * for the pending update.
	 */
	private static final String THEME_URL = "ackisekaedownloadam2://rorequest?appid=theme1&buildnum=1&aid=a1";
	/**
	 * Static, so one server serves every test of the class.
	 */
	private static ContentServer server;
	/**
	 * The server's data folder; write puts the server's answers here.
	 */
	private static File data;
	private Application app;

	@Before
	public void setUp() throws Exception {
		// The server is created and started only once, on the first setUp.
		if (server == null) {
			data = Files.createTempDirectory("contentserver").toFile();
			server = new ContentServer(data);
			server.start();
		}
		LauncherOptions op = AppSetup.createAppConfig();
		op.showFooter = true;
		// pointAt edits the options before setOptions installs them.
		server.pointAt(op);
		LauncherConfig.setOptions(op);
		app = RuntimeEnvironment.getApplication();
		TelephonyManager tm = app.getSystemService(TelephonyManager.class);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setLine1Number("09012345678");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Creates the themes folder on the card path for the tests that download or delete themes.
		new File(FileUtil.sdCardPath + "GalsanixKisekae").mkdirs();
	}

	private static void write(String name, String text) throws Exception {
		// The name is a path relative to the data folder, such as "notices/push.php/7.properties",
		// and its parent folders are created.
		File file = new File(data, name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	private static void idleUntil(java.util.function.BooleanSupplier done) {
		LauncherTestSupport.idleUntil(done);
	}

	private static String latestMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Gives null when no alert dialog has been shown yet.
		return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Runs the main looper so the click's effects have happened before the next check.
		ShadowLooper.idleMainLooper();
	}

	/** Job 1: the VIEW intent starts the download; without the DRM key files it ends in its failure message, before any request. */
	@Test
	public void themeDownloadWithoutKeysIsRefused() throws Exception {
		write("themes/theme1/meta.zip", "PK\3\4tiny theme");
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(THEME_URL));
		ActivityController<ContentsDownload> controller = Robolectric.buildActivity(ContentsDownload.class, view).setup();
		idleUntil(() -> "Download failed".equals(latestMessage()));
		// No "ro" request reached the server, so the refusal came before any request.
		assertNull(server.last("ro"));
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(controller.get().isFinishing());
	}

	/** Job 3: validatecontents posts the device data with the validation id and opens the page the server names. */
	@Test
	public void validateContentsOpensTheServersPage() {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("ackisekaecommandam://validatecontents?vid=12"));
		ReportDeviceInformation report = Robolectric.buildActivity(ReportDeviceInformation.class, view).setup().get();
		idleUntil(() -> report.isFinishing());
		Uri page = shadowOf(report).getNextStartedActivity().getData();
		// The vid of the command goes to the server as validationid.
		assertEquals("12", server.last("device_info").get("validationid"));
		// The query string is stripped so only the page's base address is compared.
		assertEquals(server.url("/store/device_info"), page.toString().replaceFirst("\\?.*", ""));
		assertEquals("12", page.getQueryParameter("validationid"));
		assertTrue(page.getQueryParameter("ci") != null);
	}

	/** Job 4: the error screen opens its link, and its retry deletes the broken theme after a confirm. */
	@Test
	public void errorScreenOpensLinkAndRetries() throws Exception {
		File broken = new File(FileUtil.sdCardPath + "GalsanixKisekae/theme1");
		// The subfolder makes the theme folder non-empty, so the retry must delete a whole tree.
		new File(broken, "sub").mkdirs();
		Intent intent = new Intent(app, Lactivity.class).putExtra("extra_link", "http://127.0.0.1/help")
				.putExtra("extra_path", broken.getPath()).putExtra("extra_name", "theme1").putExtra("extra_message", "broken");
		Lactivity link = Robolectric.buildActivity(Lactivity.class, intent).setup().get();
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("http://127.0.0.1/help", shadowOf(link).getNextStartedActivity().getDataString());
		assertTrue(link.isFinishing());

		// A second activity is built from the same intent, because the first is already finishing.
		Lactivity retry = Robolectric.buildActivity(Lactivity.class, intent).setup().get();
		// The negative button is the retry; it asks "Continue?" before the positive button deletes
		// the folder.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Continue?", latestMessage());
		click(DialogInterface.BUTTON_POSITIVE);
		assertFalse(broken.exists());
		assertTrue(retry.isFinishing());
	}

	/**
	 * Job 5 and 2: the Launcher fetches the notices and posts them, asks for updates and shows the
	 * dialog; on screen 1 a notice's download URL starts the silent update, which without the DRM
	 * key files fails and saves the pending update.
	 */
	@Test
	public void launcherPostsNoticesChecksUpdatesAndStartsTheUpdate() throws Exception {
		// Robolectric's clock starts at the epoch.
		write("notices/push.php/7.properties", "start=1969-01-01T00:00:00Z\nexpire=2030-01-01T00:00:00Z\ntext=New theme\nurl=" + THEME_URL);
		// The server offers versionCode 2, while the app reports version "1" in check_update2, so
		// the update dialog appears.
		write("update.properties", "versionCode=2\nurl=" + server.url("/app.apk"));
		// Set before the launcher starts, so UpdateChecker asks the local server.
		setUpdateUrl();
		LauncherTestSupport.newProcess();
		ActivityController<Launcher> controller = LauncherTestSupport.start();
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		idleUntil(() -> shadowOf(nm).getNotification(7 + 4096) != null);
		assertEquals("New theme", shadowOf(nm).getNotification(7 + 4096).extras.getString(Notification.EXTRA_TEXT));
		assertEquals("1", server.last("check_update2").get("appversion"));
		idleUntil(() -> "Update dialog message".equals(latestMessage()));
		click(DialogInterface.BUTTON_POSITIVE);
		// The dialog's positive button opens the APK URL that update.properties names.
		assertEquals(server.url("/app.apk"), shadowOf(controller.get()).getNextStartedActivity().getDataString());
		// The failed silent update keeps the notice's URL as theme1's pending update.
		idleUntil(() -> THEME_URL.equals(KisekaePreference.getPendingUpdateContent(app, "theme1")));
		controller.pause().stop().destroy();
	}

	/** UpdateChecker reads its URL once, when its class loads; another test of this JVM may have loaded it first. */
	private static void setUpdateUrl() throws Exception {
		Field field = UpdateChecker.class.getDeclaredField("updateUrl");
		field.setAccessible(true);
		// The field is static, so set takes null as its target.
		field.set(null, LauncherConfig.getHomeUrl());
	}

	/** Job 6: a finished download opens the selector with the pending theme chosen. */
	@Test
	public void downloadCompleteOpensTheSelector() {
		LauncherTestSupport.newProcess();
		ActivityController<Launcher> controller = LauncherTestSupport.start();
		// The pending package is registered before the broadcast that completes it.
		Launcher.addPendingPackage("theme1");
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		ShadowLooper.idleMainLooper();
		Intent selector = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(SelectorActivity.class.getName(), selector.getComponent().getClassName());
		// The selector opens with the pending theme's name in the selected_name extra.
		assertEquals("theme1", selector.getStringExtra("com.galsanix.kisekae.extras.selected_name"));
		controller.pause().stop().destroy();
	}
}

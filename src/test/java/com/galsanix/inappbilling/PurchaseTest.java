/*
 * Drives the theme purchase screen end to end against a local content server, with
 * InAppBillingService bound for Play's billing intent. Each test opens the screen by its start
 * link and idles the main looper until the screen asks to launch the billing flow. It then calls
 * onActivityResult itself and checks the server's last request for an action, the latest dialog,
 * the latest toast and the next started activity.
 */
package com.galsanix.inappbilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import com.android.vending.billing.InAppBillingService;
import com.galsanix.drm.DeviceIdentifier;
import com.galsanix.kisekaelauncher.HttpUtil;
import com.galsanix.kisekaelauncher.LauncherTestSupport;
import com.galsanix.resources.error.ErrorResources;
import contentserver.ContentServer;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying a theme from the start intent, against the content server and the Play billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	/**
	 * Built and started only while null, so it is shared across tests and keeps their recorded
	 * requests. Tests therefore read last() before acting when they must show that nothing new
	 * arrived.
	 */
	private static ContentServer server;
	/** The SKU of appid "theme1": each character in hex. */
	private static final String SKU = "7468656d6531";

	@Before
	public void setUp() throws Exception {
		if (server == null) {
			File data = Files.createTempDirectory("contentserver").toFile();
			// Only theme1 is created, and the unknown-theme test relies on "nosuch" having no such
			// entry.
			new File(data, "themes/theme1").mkdirs();
			server = new ContentServer(data);
			server.start();
		}
		Application app = RuntimeEnvironment.getApplication();
		TelephonyManager tm = app.getSystemService(TelephonyManager.class);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setLine1Number("09012345678");
		// The app's environment with the server URLs pointed at the local server.
		new BillingEnvironment() {
			public String getImsi() { return DeviceIdentifier.getInstance().getCurrentId(); }
			public String getOperator() { return DeviceIdentifier.getInstance().getSimOperator(); }
			public byte[] postRequest(String url, List params) { return HttpUtil.postForm(url, params, 30000); }
			// Both billing URLs point at the local server, where tests read the calls back as
			// purchase_info and purchase_complete.
			public String getInfoUrl() { return server.url("/kisekae_touch/api/android_market/purchase_info"); }
			public String getCompleteUrl() { return server.url("/kisekae_touch/api/android_market/purchase_complete"); }
		}.register();
		// Play, as installed on the device: the stand-in answers the billing bind.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "InAppBillingService"), new InAppBillingService(app));
		// Billing records and the pending state are reset for each test, so one test's purchase or
		// relaunch lock does not reach the next.
		InAppBillingService.clear();
		PurchaseMain.setState(PurchaseMain.PENDING_STATE_NONE);
	}

	/**
	 * Each round advances 100 ms of looper time and sleeps 5 ms so work on other threads can
	 * progress. After 300 rounds (30 s of looper time) the final assert fails the test.
	 */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(5);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * The ignored varargs let message(start("theme1")) launch the screen first, since the argument
	 * is evaluated before the latest dialog is read.
	 */
	static String message(Object... unused) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	/** The store page's link, resolved through the package manager. */
	private static PurchaseMain start(String appId) {
		// vid=v1 is what the server records as validationid in both requests.
		return LauncherTestSupport.open("ackisekaecommandam://start?appid=" + appId + "&vid=v1");
	}

	/** Unpaid: the purchase screen closes without a purchase, nothing is registered, and a relaunch within five minutes is refused. */
	@Test
	public void unpaidPurchaseEndsAndLocksRelaunch() throws Exception {
		// Kept so the identity check at the end shows the cancel sent no new purchase_complete.
		Object completed = server.last("purchase_complete");
		PurchaseMain main = start("theme1");
		ShadowActivity shadow = shadowOf(main);
		idleUntil(() -> shadow.getLastIntentSenderRequest() != null);
		assertEquals("v1", server.last("purchase_info").get("validationid"));
		// The test hands back the billing result itself: a cancel that carries the SKU's purchase
		// data.
		main.onActivityResult(shadow.getLastIntentSenderRequest().requestCode, Activity.RESULT_CANCELED, InAppBillingService.purchaseResult(SKU));
		assertTrue(main.isFinishing());
		assertSame(completed, server.last("purchase_complete"));

		// A second launch right after the cancel must show the recent-purchase refusal.
		assertEquals(main.getString(ErrorResources.messageRecentPurchase), message(start("theme1")));
	}

	/** Bought through the test's call: purchase_complete, the consume, then the download URL. */
	@Test
	public void boughtItemRunsToTheDownload() throws Exception {
		server.setPaid("theme1");
		PurchaseMain main = start("theme1");
		ShadowActivity shadow = shadowOf(main);
		idleUntil(() -> shadow.getLastIntentSenderRequest() != null);
		// The SKU is marked bought before RESULT_OK arrives, so the purchase exists when the
		// screen handles the result.
		InAppBillingService.setBought(SKU);
		main.onActivityResult(shadow.getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, InAppBillingService.purchaseResult(SKU));
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(main.getString(ErrorResources.messagePurchased), ShadowToast.getTextOfLatestToast());
		assertEquals("theme1", server.last("purchase_complete").get("appid"));
		Uri download = shadow.getNextStartedActivity().getData();
		// Everything from the first '&' on is cut, so only the scheme, host and appid are
		// compared.
		assertEquals("ackisekaedownloadam2://rorequest?appid=theme1", download.toString().replaceFirst("&.*", ""));
		assertEquals("v1", server.last("purchase_complete").get("validationid"));
		assertTrue(main.isFinishing());
		// Consumed: Play no longer lists it as owned.
		assertEquals(0, new InAppBillingService(main).getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_ITEM_LIST").size());
	}

	/** purchase_info's status decides: an appid the server does not sell is error 004, before any billing. */
	@Test
	public void unknownThemeIsRefusedByTheServer() throws Exception {
		PurchaseMain main = start("nosuch");
		idleUntil(() -> message() != null);
		// The error dialog's message ends with the code, here 004.
		assertTrue(message().endsWith("004"));
		assertNull(shadowOf(main).getLastIntentSenderRequest());
	}
}

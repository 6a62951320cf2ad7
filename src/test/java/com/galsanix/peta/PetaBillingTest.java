/*
 * Drives the PETA purchase activity through the in-app billing binder registered in setUp and a
 * local content server that records registration posts. Each test opens the activity by its
 * custom-scheme link. It then waits with idleUntil until the activity has asked for the purchase
 * screen, finished, or shown a dialog. Last, it checks the server's last register record, the
 * latest toast and what the billing service still owns. setUp rebinds the billing intent and
 * clears owned and requested items before every test.
 */
package com.galsanix.peta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.TextView;
import com.android.vending.billing.InAppBillingService;
import com.galsanix.kisekaelauncher.LauncherTestSupport;
import com.galsanix.resource.error.ErrorResources;
import contentserver.ContentServer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying PETA jewels against the Play billing stand-in, registering at the redirect URL before the consume. */
@RunWith(RobolectricTestRunner.class)
public class PetaBillingTest {
	/**
	 * Created and started on the first setUp and shared by all later tests, so its recorded
	 * requests carry over from one test to the next.
	 */
	private static ContentServer server;

	@Before
	public void setUp() throws Exception {
		if (server == null) {
			server = new ContentServer(Files.createTempDirectory("contentserver").toFile());
			server.start();
		}
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "InAppBillingService"), new InAppBillingService(app));
		InAppBillingService.clear();
	}

	/**
	 * Polls at most 300 times, each round advancing the main looper by 100 ms and sleeping 5 ms of
	 * real time so background threads can make progress; if the condition is still false at the
	 * end, the final assertion fails.
	 */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(5);
		}
		assertTrue(done.getAsBoolean());
	}

	/** The store page's link, resolved through the package manager. */
	private static PetaBillingActivity start(String item, String redirect) {
		// The redirect path becomes an absolute server URL, and it is percent-encoded so its own
		// slashes and colon do not break the link's query. The payload is fixed at p1, which the
		// registration check looks for.
		return LauncherTestSupport.open("ackisekaecommandam://peta?itemid=" + item + "&payload=p1&redirect=" + Uri.encode(server.url(redirect)));
	}

	private static boolean owned(String sku) {
		// getPurchases ignores the package name and the continuation token, so every owned sku is
		// listed here.
		return new InAppBillingService(RuntimeEnvironment.getApplication()).getPurchases(3, "", "inapp", null)
				.getStringArrayList("INAPP_PURCHASE_ITEM_LIST").contains(sku);
	}

	/** The purchase screen ends unpaid with nothing registered; once the test sets the jewel bought, it is registered, consumed and toasted. */
	@Test
	public void boughtJewelIsRegisteredThenConsumed() throws Exception {
		// Captured before the cancelled attempt, so assertSame can show that no new registration
		// was recorded.
		Object registered = server.last("register");
		PetaBillingActivity cancelled = start("pt_jewel_1_v1", "/peta/register");
		idleUntil(() -> shadowOf(cancelled).getLastIntentSenderRequest() != null);
		// The purchase screen never answers, so the cancelled result is handed to the activity
		// directly, using the request code the activity sent.
		cancelled.onActivityResult(shadowOf(cancelled).getLastIntentSenderRequest().requestCode, Activity.RESULT_CANCELED,
				InAppBillingService.purchaseResult("pt_jewel_1_v1"));
		assertTrue(cancelled.isFinishing());
		assertSame(registered, server.last("register"));

		PetaBillingActivity peta = start("pt_jewel_1_v1", "/peta/register");
		ShadowActivity shadow = shadowOf(peta);
		idleUntil(() -> shadow.getLastIntentSenderRequest() != null);
		// setBought copies the payload that getBuyIntent recorded for this sku. It must therefore
		// come after the wait, or developerPayload would not be p1.
		InAppBillingService.setBought("pt_jewel_1_v1");
		peta.onActivityResult(shadow.getLastIntentSenderRequest().requestCode, Activity.RESULT_OK,
				InAppBillingService.purchaseResult("pt_jewel_1_v1"));
		idleUntil(() -> peta.isFinishing());
		assertEquals(peta.getString(ErrorResources.PURCHASE_TOAST), ShadowToast.getTextOfLatestToast());
		assertTrue(server.last("register").get("signeddata").contains("\"developerPayload\":\"p1\""));
		// consumePurchase found the jewel's token and removed the sku, so the owned list no longer
		// shows it.
		assertFalse(owned("pt_jewel_1_v1"));
	}

	/** A jewel left owned from before is registered and consumed first, without a new purchase. */
	@Test
	public void leftoverJewelIsRegisteredFirst() throws Exception {
		// A different jewel than the one asked for is owned before the activity starts. The
		// activity must deal with it without opening a purchase screen, so no intent sender
		// request is recorded.
		InAppBillingService.setBought("pt_jewel_3_v1");
		PetaBillingActivity peta = start("pt_jewel_1_v1", "/peta/register");
		idleUntil(() -> peta.isFinishing());
		assertEquals(peta.getString(ErrorResources.CONSUME_TOAST), ShadowToast.getTextOfLatestToast());
		assertTrue(server.last("register").get("signeddata").contains("pt_jewel_3_v1"));
		assertEquals(null, shadowOf(peta).getLastIntentSenderRequest());
	}

	/** A registration the server does not accept keeps the jewel unconsumed and shows the support dialog. */
	@Test
	public void refusedRegistrationKeepsTheJewel() throws Exception {
		InAppBillingService.setBought("pt_jewel_2_v1");
		// The redirect points at a path the server does not accept, so the registration fails and
		// the jewel is left owned.
		start("pt_jewel_2_v1", "/peta/nowhere");
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(ErrorResources.DIALOG_MESSAGE),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertTrue(owned("pt_jewel_2_v1"));
	}
}

package com.galsanix.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import com.galsanix.kisekaelauncher.LauncherConfig;
import com.galsanix.kisekaelauncher.LauncherOptions;
import com.galsanix.kisekaelauncher.LauncherTestSupport;
import com.galsanix.kisekaetouch.AppSetup;
import contentserver.ContentServer;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The coin token: gettoken asks the content server for a token and opens the provider page with it. */
@RunWith(RobolectricTestRunner.class)
public class GetTokenTest {
	private static ContentServer server;

	@Before
	public void setUp() throws Exception {
		if (server == null) {
			server = new ContentServer(Files.createTempDirectory("contentserver").toFile());
			server.start();
		}
		LauncherOptions op = AppSetup.createAppConfig();
		server.pointAt(op);
		LauncherConfig.setOptions(op);
		Application app = RuntimeEnvironment.getApplication();
		TelephonyManager tm = app.getSystemService(TelephonyManager.class);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setLine1Number("09012345678");
	}

	/** The store page's link, resolved through the package manager. */
	private static GetTokenActivity start(String query) {
		return LauncherTestSupport.open("ackisekaecommandam://gettoken?" + query);
	}

	/** Runs the main looper until the token request has ended the activity, for at most 300 rounds. */
	private static void awaitEnd(GetTokenActivity activity) throws InterruptedException {
		for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(5);
		}
	}

	@Test
	public void tokenOpensTheProviderPage() throws Exception {
		GetTokenActivity activity = start("cpid=c1&url=" + Uri.encode("http://127.0.0.1/provider?x=1"));
		awaitEnd(activity);
		Uri page = shadowOf(activity).getNextStartedActivity().getData();
		assertEquals("c1", server.last("get_token").get("cpid"));
		assertEquals("http://127.0.0.1/provider?x=1&ekey=", page.toString().replaceFirst("ekey=.*", "ekey="));
		assertTrue(page.getQueryParameter("ekey").length() > 0);
	}

	/** A cancelled request ends the activity without opening the page. */
	@Test
	public void aCancelledTokenOpensNoPage() throws Exception {
		GetTokenActivity activity;
		// The server answers only once the cancel has been pressed.
		synchronized (server) {
			activity = start("cpid=c1&url=" + Uri.encode("http://127.0.0.1/provider"));
			activity.progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		awaitEnd(activity);
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** Without a token the activity ends rather than stay blank. */
	@Test
	public void failedTokenEndsTheActivity() throws Exception {
		LauncherOptions op = AppSetup.createAppConfig();
		op.baseUrl = "http://127.0.0.1:9/";
		LauncherConfig.setOptions(op);
		GetTokenActivity activity = start("cpid=c1&url=" + Uri.encode("http://127.0.0.1/provider"));
		awaitEnd(activity);
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** Without a cpid the activity ends before any request. */
	@Test
	public void missingCpidEndsAtOnce() {
		Object asked = server.last("get_token");
		GetTokenActivity activity = start("url=" + Uri.encode("http://127.0.0.1/provider"));
		assertTrue(activity.isFinishing());
		assertEquals(asked, server.last("get_token"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}

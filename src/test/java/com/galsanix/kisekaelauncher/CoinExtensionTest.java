/*
 * Runs a theme's coin extension against a local ContentServer. The test installs a theme whose
 * metadata carries a fresh RSA private key, a content id and a provider id, then loads it into the
 * runtime. It calls the extension through ExtensionRegistry.intExec with tab-separated key and
 * value pairs. Results come back as script variables, which RuntimeTest.script reads, and as the
 * last request the server got, which is checked against the key's public half.
 */
package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galsanix.drm.ThemeInfo;
import com.galsanix.vividui.uisuite.ExtensionRegistry;
import contentserver.ContentServer;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A theme with its own key and provider: the coin extension signs its requests with the key and sends them to the content server; the CP site is the provider's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class CoinExtensionTest {
	@After
	public void tearDown() {
		// Reuses ThemeTest's cleanup so the installed theme does not carry over into other tests.
		new ThemeTest().tearDown();
	}

	@Test
	public void balanceReserveAndCommitGoToTheServerSignedWithTheThemesKey() throws Exception {
		// The phone and the folder of installed themes, as the theme tests have them.
		new ThemeTest().setUp();
		ContentServer server = new ContentServer(Files.createTempDirectory("contentserver").toFile());
		server.start();
		// The server is pointed at the options that developmentOptions returns, so the launcher's
		// requests reach it.
		server.pointAt(LauncherTestSupport.developmentOptions());
		// This device id is the imsi in the signed string and the account the server credits.
		String imsi = com.galsanix.drm.DeviceIdentifier.getInstance().getIdByType(1);
		// The server holds 5 coins for this id, which the balance check below reads back as "5".
		server.setCoins(imsi, 5);

		// A theme that carries its signing key.
		KeyPair key = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		ThemeTest.install("coins", "<metadata><thumbnail file=\"thumbnail.png\"/><info lang=\"en_US\" title=\"Coins\" text=\"\"/>"
				+ "<content_id id=\"c100\"/><provider_id id=\"p7\"/><resource file=\"resource.zip\"/><capability><resolution width=\"480\" height=\"800\" fit=\"fixed\"/>"
				+ "</capability><secret_key>" + Base64.getEncoder().encodeToString(key.getPrivate().getEncoded()) + "</secret_key></metadata>");
		ThemeInfo.saveSelected(RuntimeEnvironment.getApplication(), "coins");
		Launcher launcher = LauncherTestSupport.start().get();
		RuntimeTest.loadTheme(launcher);
		ExtensionRegistry registry = RuntimeTest.registry(launcher);

		// The arguments are tab-separated key and value pairs; here the content id is c100.
		assertEquals(0, registry.intExec(31, 2, "contentid\tc100"));
		assertArrayEquals(new String[] {"1", "5"}, RuntimeTest.script(registry, "__system_coin_info_coin"));
		RuntimeTest.script(registry, "__system_coin_info");
		Map<String, String> info = server.last("coin_info");
		Signature signature = Signature.getInstance("SHA256withRSA");
		signature.initVerify(key.getPublic());
		// The signed bytes are the imsi, the content id and the marketversion joined with no
		// separators, checked as SHA256withRSA with the public key.
		signature.update((imsi + "c100" + info.get("marketversion")).getBytes());
		assertTrue(signature.verify(Base64.getDecoder().decode(info.get("signature"))));

		// The theme's provider (CP) site.
		registry.intExec(1, 0, "cpsite");
		// The cpsite command opens the URL that LauncherConfig's filter builds from the provider
		// id p7.
		assertEquals(LauncherConfig.getFilter().buildUrl("p7"), shadowOf(launcher).getNextStartedActivity().getDataString());
		// The token request carries cpid c1 to the server and leaves status "000" in its script
		// variable.
		registry.intExec(31, 1, "url\thttp://127.0.0.1/provider\tcpid\tc1");
		assertEquals("000", RuntimeTest.script(registry, "__system_coin_get_token_status")[1]);
		assertEquals("c1", server.last("get_token").get("cpid"));
		// The reserve of 3 coins writes its result to the variable named by callback, here
		// "reserved".
		registry.intExec(31, 3, "contentid\tc100\ttradeid\tt1\ttradetype\tuse\ttradeamount\t3\tcallback\treserved");
		assertArrayEquals(new String[] {"1", "000"}, RuntimeTest.script(registry, "reserved_status"));
		// The commit uses the same trade id t1; its result "2" matches the 5 coins less the 3
		// traded.
		registry.intExec(31, 4, "contentid\tc100\ttradeid\tt1\ttradetype\tuse\ttradeamount\t3");
		assertArrayEquals(new String[] {"1", "2"}, RuntimeTest.script(registry, "__system_coin_commit_trade_coin"));
		server.stop();
	}
}

/*
 * Checks the web add-on sheets through Robolectric's WebView shadow. page finds a sheet's WebView
 * by the add-on's file name. The first test calls the WebViewClient and WebChromeClient callbacks
 * by hand and reads back the last loaded URL, the reload count and the started intents. The second
 * test inspects the script bridges registered on the memo page and calls them directly.
 */
package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.peta.PollingService;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The web add-on sheets: their pages from the assets, the no-page fallback, outside links, and the script bridges. */
@RunWith(RobolectricTestRunner.class)
public class AddonWebTest {
	private static WebView page(Launcher launcher, String name) {
		// The cells are held as Object, so each one is cast to AddonCell to reach its add-on info
		// and WebView.
		for (Object cell : launcher.addonView.cells) {
			if (name.equals(((AddonCell) cell).addonInfo.getName())) {
				return ((AddonCell) cell).getWebView();
			}
		}
		// The error names the add-on that no sheet carries.
		throw new AssertionError(name);
	}

	@Test
	public void webSheetsLoadTheAssetPagesAFailingPageGivesWayToTheNoPagePageAndOutsideLinksOpenTheBrowser() {
		LauncherTestSupport.newProcess();
		Launcher launcher = LauncherTestSupport.start().get();
		// An .html add-on loads its page from assets/addons, while a .url add-on loads the address
		// it names.
		assertEquals("file:///android_asset/addons/memo.html", shadowOf(page(launcher, "memo.html")).getLastLoadedUrl());
		WebView news = page(launcher, "news.url");
		assertEquals("https://news.example/", shadowOf(news).getLastLoadedUrl());

		// A failing page is tried again from the cache, then the no-page page tells of it.
		WebViewClient client = shadowOf(news).getWebViewClient();
		// The first error only reloads, which is counted as one reload invocation; the second
		// error for the same URL switches to the no-page page.
		client.onReceivedError(news, WebViewClient.ERROR_HOST_LOOKUP, "", "https://news.example/");
		assertEquals(1, shadowOf(news).getReloadInvocations());
		client.onReceivedError(news, WebViewClient.ERROR_HOST_LOOKUP, "", "https://news.example/");
		String nopage = "file:///android_asset/addons_system/nopage/nopage.html";
		assertEquals(nopage, shadowOf(news).getLastLoadedUrl());
		// When the no-page page finishes loading, the launcher calls onMySetText on it with the
		// noPageMessage string, and that call is the last URL loaded.
		client.onPageFinished(news, nopage);
		assertEquals("javascript:onMySetText(\"" + launcher.getString(StringIds2.noPageMessage) + "\")",
				shadowOf(news).getLastLoadedUrl());

		// A window that the page opens hands its link to the browser.
		WebView.WebViewTransport transport = news.new WebViewTransport();
		shadowOf(news).getWebChromeClient().onCreateWindow(news, false, true,
				Message.obtain(new Handler(Looper.getMainLooper()), 0, transport));
		WebView window = transport.getWebView();
		// Starting a page in the new window makes the launcher send an ACTION_VIEW intent for that
		// URL.
		shadowOf(window).getWebViewClient().onPageStarted(window, "https://shop.example/item", null);
		Intent browser = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://shop.example/item", browser.getDataString());
	}

	@Test
	public void thePageScriptReachesKTDashboardKTSystemAndKTPreference() {
		LauncherTestSupport.newProcess();
		Launcher launcher = LauncherTestSupport.start().get();
		WebView memo = page(launcher, "memo.html");
		for (String name : Arrays.asList("KTDashboard", "KTSystem", "KTPreference")) {
			// getDeclaredMethods leaves out inherited methods. Every other public method here must
			// carry @JavascriptInterface, because WebView exposes only annotated methods to page
			// script from API 17.
			for (Method m : shadowOf(memo).getJavascriptInterface(name).getClass().getDeclaredMethods()) {
				if (Modifier.isPublic(m.getModifiers()) && !Arrays.asList("resume", "pause", "stop").contains(m.getName())) {
					assertTrue(name + "." + m.getName(), m.isAnnotationPresent(JavascriptInterface.class));
				}
			}
		}
		JIUtil system = (JIUtil) shadowOf(memo).getJavascriptInterface("KTSystem");
		system.showToast("Saved");
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		// The resolution comes back as width "x" height, taken from the add-on view's screen size.
		assertEquals(launcher.addonView.screenWidth + "x" + launcher.addonView.screenHeight, system.getDeviceResolution());

		JISystemLink dashboard = (JISystemLink) shadowOf(memo).getJavascriptInterface("KTDashboard");
		// reload(false) loads the memo page again and sets the WebView's cache mode to
		// LOAD_NO_CACHE.
		dashboard.reload(false);
		assertEquals("file:///android_asset/addons/memo.html", shadowOf(memo).getLastLoadedUrl());
		assertEquals(WebSettings.LOAD_NO_CACHE, memo.getSettings().getCacheMode());

		// The store of the handle "dog2nd.tool.to/": its "notification" starts the PETA polling.
		Application app = RuntimeEnvironment.getApplication();
		JIPreference prefs = (JIPreference) shadowOf(memo).getJavascriptInterface("KTPreference");
		// The store's preferences file is named "_JIPREF_" plus the URL-encoded name, so "/"
		// becomes "%2F".
		String handle = prefs.createHandle("dog2nd.tool.to/");
		assertTrue(prefs.put(handle, "notification", "u1"));
		assertEquals("u1", prefs.get(handle, "notification"));
		assertEquals("u1", app.getSharedPreferences("_JIPREF_dog2nd.tool.to%2F", 0).getString("notification", null));
		// Putting the "notification" key is what starts PollingService.
		assertEquals(PollingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(prefs.remove(handle, "notification"));
		assertNull(prefs.get(handle, "notification"));
		// A handle that createHandle never returned gives null rather than an error.
		assertNull(prefs.get("unknown", "notification"));
	}
}

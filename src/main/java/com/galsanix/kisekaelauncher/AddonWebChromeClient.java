/*
 * Serves as the chrome client for an AddonCell's WebView. It ignores page titles and reports a
 * full application cache with a toast and an error log. When a page asks for a new window, it
 * supplies a WebView with network loads blocked and most storage features switched off, then hands
 * it back through the request message.
 */
package com.galsanix.kisekaelauncher;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.Toast;

import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.util.Logger2;

final class AddonWebChromeClient extends WebChromeClient {

	final AddonCell cell;


	AddonWebChromeClient(AddonCell cell) {
		super();
		this.cell = cell;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// do nothing
	}

	/**
	 * Shows a long toast on the cell's context after the superclass handles the request; the log
	 * labels the current quota as "used".
	 */
	@Override
	public void onReachedMaxAppCacheSize(final long requiredStorage,
			final long quota, final WebStorage.QuotaUpdater quotaUpdater) {
		super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
		
		Toast.makeText(this.cell.context, StringIds2.appCacheFull, Toast.LENGTH_LONG).show();
		Logger2.error("AddonCell", "onReachedMaxAppCacheSize needed="+requiredStorage+" used="+quota);
	}

	/**
	 * Builds the popup WebView from the application context rather than the cell's context.
	 * Returning true after sending resultMsg tells the parent WebView that a window was supplied.
	 * resultMsg.obj must be a WebView.WebViewTransport for the cast below.
	 */
	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog,
								  boolean isUserGesture, Message resultMsg) {
		WebView webView = new WebView(this.cell.context.getApplicationContext());
		WebSettings settings = webView.getSettings();
		settings.setAllowFileAccess(false);
		settings.setAppCacheEnabled(false);
		settings.setBlockNetworkImage(true);
		// Network loads and network images are blocked while JavaScript stays enabled, so the
		// popup can run script but fetches nothing from the network itself.
		settings.setBlockNetworkLoads(true);
		settings.setDatabaseEnabled(false);
		settings.setDomStorageEnabled(false);
		settings.setGeolocationEnabled(false);
		settings.setJavaScriptCanOpenWindowsAutomatically(false);
		settings.setJavaScriptEnabled(true);
		settings.setLoadsImagesAutomatically(false);
		settings.setPluginState(WebSettings.PluginState.OFF);
		settings.setSaveFormData(false);
		settings.setSavePassword(false);
		settings.setSupportMultipleWindows(false);
		webView.setWebChromeClient(new WebChromeClient());
		// Link handling for the popup goes to an ExternalLinkWebViewClient given both this client
		// and the new view.
		webView.setWebViewClient(new ExternalLinkWebViewClient(this, webView));
		((WebView.WebViewTransport)resultMsg.obj).setWebView(webView);
		resultMsg.sendToTarget();

		return true;
	}

}

/*
 * Drives an add-on WebView's load lifecycle for an AddonCell. A failed load is retried once under
 * cache mode 3, and a second failure shows a bundled no-page asset filled with a localized
 * message. Every finished load marks the cell as loaded and replays its focus state.
 */
package com.galsanix.kisekaelauncher;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galsanix.kisekaetouch.StringIds2;

final class AddonWebViewClient extends WebViewClient {
    final AddonCell cell;
    private final String baseUrl = "file:///android_asset/addons_system/";
    private final String nopagePath = "nopage/nopage.html";

    AddonWebViewClient(AddonCell powerCell) {
        this.cell = powerCell;
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        webView.stopLoading();
        // Example: a page failing under mode 0 is retried with mode 3. If it fails again, the mode
        // is no longer 0, so the no-page asset loads instead.
        if (webView.getSettings().getCacheMode() != 0 || failingUrl.equals(baseUrl + nopagePath)) {
            webView.getSettings().setCacheMode(0);
            webView.loadUrl(baseUrl + nopagePath);
            return;
        }
        webView.getSettings().setCacheMode(3);
        webView.reload();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (url.equals(baseUrl + nopagePath)) {
            view.getSettings().setCacheMode(3);
            view.loadUrl("javascript:onMySetText(\"" + this.cell.getResources().getString(StringIds2.noPageMessage) + "\")");
        }
        this.cell.pageLoaded = true;
        if (this.cell.focused) {
            this.cell.notifyScreenFocus(true);
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}

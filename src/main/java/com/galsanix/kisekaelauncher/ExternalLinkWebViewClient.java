/*
 * WebView client that hands every page load off to another app. When a load starts, it sends the
 * URL out as an ACTION_VIEW intent through host.cell.context, then stops and destroys the WebView
 * it was built with. Certificate errors cancel the load.
 */
package com.galsanix.kisekaelauncher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ExternalLinkWebViewClient extends WebViewClient {
    final AddonWebChromeClient host;
    final WebView webView;

    ExternalLinkWebViewClient(final AddonWebChromeClient host,
                              final WebView webView) {
        this.host = host;
        this.webView = webView;
    }

    /**
     * This runs as each load begins, including the first. Every URL the WebView starts on is
     * therefore offered to another app instead of being shown here.
     */
    @Override
    public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        // A parse or launch failure, such as no app handling the URL, is swallowed. The WebView is
        // still stopped and destroyed below.
        try {
            final Uri uri = Uri.parse(url);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            host.cell.context.startActivity(intent);
        } catch (final Exception ignored) {
        }
        // The webView field is torn down, not the view argument. After destroy, that WebView must
        // not be used again.
        webView.stopLoading();
        webView.destroy();
    }

    @Override public final void onReceivedSslError(final WebView view,
                                                   final SslErrorHandler handler,
                                                   final SslError e) {
        // Cancelling the handler aborts the load instead of continuing past the certificate error.
        handler.cancel();
    }
}

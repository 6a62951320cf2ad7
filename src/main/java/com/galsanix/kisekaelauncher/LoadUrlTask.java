/*
 * Runnable that loads url into the web cell's WebView, but only while the check cell reports a
 * non-null WebView.
 */
package com.galsanix.kisekaelauncher;

final class LoadUrlTask implements Runnable {

    final String url;
    final AddonCell webCell;
    final AddonCell checkCell;

    LoadUrlTask(AddonCell addoncell, AddonCell addoncell1, String s) {
        webCell = addoncell;
        checkCell = addoncell1;
        url = s;
    }

    @Override
    public final void run() {
        // A null WebView on the check cell makes the run do nothing.
        if (checkCell.getWebView() != null)
            webCell.getWebView().loadUrl(url);
    }
}

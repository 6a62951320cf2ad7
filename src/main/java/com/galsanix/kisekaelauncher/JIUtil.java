/*
 * Gives an add-on's JavaScript short and long toasts and the screen size, using the owning
 * AddonView's context and stored dimensions.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class JIUtil
extends AddonController
{
    final AddonView owner4;

    public JIUtil(AddonView owner, Context context, AddonCell cell) {
        super(owner, context, cell);
        this.owner4 = owner;
    }

    @JavascriptInterface
    public void showToast(String message) {
        Toast.makeText(this.owner4.context, message, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void showToastLong(String message) {
        Toast.makeText(this.owner4.context, message, Toast.LENGTH_LONG).show();
    }

    @JavascriptInterface
    public void playVibrator(int msec) {
    }

    /**
     * Width before height, so a width of 1080 and a height of 1920 give "1080x1920".
     */
    @JavascriptInterface
    public String getDeviceResolution() {
        return this.owner4.screenWidth + "x" + this.owner4.screenHeight;
    }
}

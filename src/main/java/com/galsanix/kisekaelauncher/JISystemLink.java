/*
 * Exposes the launcher's theme runtime to an add-on's JavaScript: running commands, reloading the
 * add-on cell and giving the theme provider's URL. The runtime is looked up once, at construction;
 * if the launcher was gone then, every call does nothing or returns -1 or an empty string.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.galsanix.drm.ThemeInfo;
import com.galsanix.vividui.uisuite.RuntimeLauncher;

import java.util.Locale;

public class JISystemLink
extends AddonController
{
    private final RuntimeLauncher uiSuite;
    final AddonView owner3;
    private ThemeInfo themeCache;

    public JISystemLink(AddonView owner, Context context, AddonCell cell) {
        super(owner, context, cell);
        this.owner3 = owner;
        Launcher launcher = (Launcher)owner.launcherRef.get();
        if (launcher != null) {
            this.uiSuite = launcher.getRuntimeLauncher();
            return;
        }
        // No launcher reference is left, so the runtime stays null for this object's whole life.
        this.uiSuite = null;
    }

    @JavascriptInterface
    public int exec(String commands) {
        if (this.uiSuite == null) {
            return -1;
        }
        return this.uiSuite.sendCommand(commands);
    }

    @JavascriptInterface
    public void reload(boolean immediate) {
        if (this.uiSuite == null) {
            return;
        }
        // The cell is held by reference and may already be gone, in which case nothing reloads.
        AddonCell cell = (AddonCell)this.cellRef.get();
        if (cell == null) {
            return;
        }
        cell.reload(immediate);
    }

    @JavascriptInterface
    public String getThemeProviderUrl() {
        if (!LauncherConfig.isShowToolbar()) {
            return "";
        }
        if (this.uiSuite == null) {
            return "";
        }
        // Built on first use; if building throws, the field stays null and the next call tries
        // again.
        if (this.themeCache == null) {
            try {
                this.themeCache = new ThemeInfo(this.owner3.context, "cache");
            }
            catch (Exception e) {}
        }
        if (this.themeCache == null) {
            return "";
        }
        // The locale's toString form, such as "ja_JP", selects the provider entry, whose second
        // element is the URL returned.
        String locale = Locale.getDefault().toString();
        String[] provider = this.themeCache.getProvider(locale);
        return provider[1];
    }
}

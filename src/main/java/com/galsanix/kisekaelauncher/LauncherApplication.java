/*
 * Sets up the launcher once per process. It fills a LauncherOptions with endpoints, flags,
 * per-locale maps and a DRM factory, then installs it through LauncherConfig. After that it
 * enables logging and initialises device identity, supported file formats, theme names,
 * preferences and the package launcher. The options are installed before any of those later calls
 * run.
 */
package com.galsanix.kisekaelauncher;

import android.app.Application;

import com.galsanix.drm.DeviceIdentifier;
import com.galsanix.drm.FileUtil;
import com.galsanix.drm.ThemeInfo;
import com.galsanix.packages.PackageLauncher;
import com.galsanix.settings.AddonPreference;
import com.galsanix.settings.KisekaePreference;
import com.galsanix.util.AppHelper;
import com.galsanix.util.Logger2;

import java.util.HashMap;

public class LauncherApplication extends Application {

    /**
     * Static and final, so one map serves the whole process; it is handed to the options as
     * labelResIdsByLocale.
     */
    private static final HashMap primaryStringMap;

    private static final HashMap secondaryStringMap;

    /**
     * Passed unchanged to the options as trustedHosts.
     */
    private static final String[] installKeys;

    static {
        // Built once when the class loads, before onCreate reads them.
        primaryStringMap = new DefaultNameMap();
        secondaryStringMap = new StoreUrlMap();
        installKeys = new String[] {
                "9999999999prein1",
        };
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // AppHelper is initialised before the options are built, so every later call below runs
        // after it.
        AppHelper.init(this);
        LauncherOptions op = new LauncherOptions();
        op.enabled = true;
        op.packageName = "http://203.0.113.50/kisekae_dwh_test2/getRightsObject.php";
        op.apiHost = "http://intranet.example/dev/test.cgi";
        op.apiPath = "http://intranet.example/dev/test.cgi";
        op.offlineEnabled = false;
        op.homeUrl = "http://intranet.example/kisekaeTouch/updatecheck.cgi";
        op.trustedHosts = installKeys;
        op.labelResIdsByLocale = primaryStringMap;
        op.urlsByLocale = secondaryStringMap;
        op.offlineMode = true;
        op.showLegacyMenu = true;
        op.showFooter = false;
        op.auth = new com.galsanix.kisekaetouch.DrmFactory();
        // The options are installed before the init calls below run.
        LauncherConfig.setOptions(op);

        Logger2.enableAll();

        DeviceIdentifier.init(this);
        FileUtil.setSupportedFormats(true, true);
        ThemeInfo.loadThemeNames(this);
        // Runs on every process start, because Application.onCreate is called once per process.
        KisekaePreference.resetPreferences(this);
        AddonPreference.resetDesktopActionPrefs(this);
        PackageLauncher.install(this);
    }

}

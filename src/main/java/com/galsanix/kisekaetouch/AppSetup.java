/*
 * Holds the app's fixed startup settings and two one-time startup tasks. createAppConfig fills a
 * new LauncherOptions with endpoints, feature flags, token strings and the static tables built in
 * the class initializer. Those tables are the trusted theme names, the menu title and store link
 * maps keyed by "other", and the ThemeLockCallback that sends theme marker checks to AMThemeLock.
 * extractMigrationZip unpacks a migration archive from external storage and then deletes it, and
 * startBilling registers the billing environment. The static block runs before any of these
 * methods, so the config always sees the tables filled.
 */
package com.galsanix.kisekaetouch;

import android.os.Environment;

import com.galsanix.kisekaelauncher.LauncherOptions;
import com.galsanix.kisekaelauncher.UrlFilter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class AppSetup {
    private static final String[] drmThemeNames;
    private static final String unsetStringA;
    private static final String unsetStringB;
    private static final String[] emptyStrings;
    private static final HashMap menuTitles;
    private static final HashMap storeUrls;
    /**
     * Assigned a ThemeLockCallback in the static block; createAppConfig copies it into the filter
     * only when it is non-null.
     */
    private static final UrlFilter themeLockCallback;
    private static final HashMap extrasA;
    private static final HashMap extrasB;

    /**
     * Each call returns a new options object, but the arrays and maps are shared static instances,
     * so a change made through one config is seen by every later one.
     */
    public static LauncherOptions createAppConfig() {
        LauncherOptions config = new LauncherOptions();
        config.enabled = false;
        config.packageName = "https://d.vendor.example/kisekae_touch/dl/ro";
        config.versionName = "https://d.vendor.example/generic/dl/ro";
        config.apiHost = "https://d.vendor.example/kisekae_touch/api/android/device_info";
        config.apiPath = "https://d.vendor.example/kisekae_touch/api/android/redownload";
        config.offlineEnabled = true;
        config.homeUrl = "https://dl.themestore.example/kisekae_touch/api/android/check_update2";
        // The two theme names from the static block become trustedHosts.
        config.trustedHosts = drmThemeNames;
        config.brandNames = emptyStrings;
        config.labelResIdsByLocale = menuTitles;
        config.urlsByLocale = storeUrls;
        config.rewriteUrls = true;
        config.offlineMode = false;
        config.showLegacyMenu = true;
        config.showSearchBar = false;
        config.autoLaunch = true;
        config.hideStatus = false;
        config.promptsByLocale = extrasA;
        config.messagesByLocale = extrasB;
        config.showFooter = false;
        config.auth = new DrmFactory();
        config.primaryUrl = "http://push.themestore-jp.example/am/push.php";
        config.secondaryUrl = "https://d.vendor.example/kisekae_touch/api/android/check_content";
        if (themeLockCallback != null) {
            config.filter = themeLockCallback;
        }

        config.appToken = "am";
        config.downloadKey = "am2";
        config.showFolders = true;
        config.forceEnglish = false;
        config.pageCount = 1000;
        config.fallbackLocale = unsetStringA;
        config.defaultCode = unsetStringB;
        config.helpUrl = "https://d.vendor.example/generic/dl/verifylicense";
        config.baseUrl = "https://d.vendor.example/kisekae_touch/api/android/get_token";
        config.downloadUrl = "https://d.vendor.example/kisekae_touch/api/android/coin_info";
        config.feedbackUrl = "https://d.vendor.example/kisekae_touch/api/android/coin_reserve_trade";
        config.settingsUrl = "https://d.vendor.example/kisekae_touch/api/android/coin_commit_trade";
        config.contentTagEnabled = true;
        config.showToolbar = false;
        return config;
    }

    /**
     * Returns true when no archive exists, or when every entry was written and the archive
     * deleted. Returns false on a file or I/O error, and then the archive is left in place for the
     * next run.
     */
    public static boolean extractMigrationZip() {
        String zipPath = Environment.getExternalStorageDirectory() + "/GalsanixKisekae/migration.zip";
        File zipFile = new File(zipPath);
        if (zipFile.exists()) {
            try {
                ZipInputStream zipStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));

                while (true) {
                    ZipEntry entry;
                    if ((entry = zipStream.getNextEntry()) == null) {
                        zipStream.close();
                        zipFile.delete();
                        return true;
                    }

                    // entry names are the target paths
                    String name = entry.getName();
                    (new File(name)).getParentFile().mkdirs();
                    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(name));
                    int read = 0;

                    // Copies in 16 KB chunks; read returns -1 at the end of the current entry, not
                    // at the end of the whole archive.
                    final byte[] buffer = new byte[16384];

                    while ((read = zipStream.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }

                    out.close();
                    zipStream.closeEntry();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Reached only after one of the caught exceptions.
            return false;
        } else {
            return true;
        }
    }

    /**
     * TouchApplication.onCreate calls this after DeviceIdentifier.init, which BillingRequester
     * needs when it is constructed.
     */
    static void startBilling() {
        (new BillingRequester()).register();
    }

    static {
        drmThemeNames = new String[]{"antique_drm", "iyashinoteien_drm"};
        unsetStringA = null;
        unsetStringB = null;
        emptyStrings = new String[0];
        menuTitles = new MenuTitleMap();
        storeUrls = new StoreUrlMap();
        themeLockCallback = new ThemeLockCallback();
        extrasA = null;
        extrasB = null;
    }
}

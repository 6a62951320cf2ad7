/*
 * Runs application startup. It sets the settings provider authority and unpacks any migration
 * archive before the framework's onCreate. It then builds and publishes the launcher options and
 * initialises the device id, file formats, theme names, preferences, packages, billing and
 * notification channels, in that order.
 */
package com.galsanix.kisekaetouch;

import android.app.Application;

import com.galsanix.drm.DeviceIdentifier;
import com.galsanix.drm.FileUtil;
import com.galsanix.drm.ThemeInfo;
import com.galsanix.kisekaelauncher.LauncherConfig;
import com.galsanix.kisekaelauncher.LauncherProvider;
import com.galsanix.kisekaelauncher.LauncherOptions;
import com.galsanix.packages.PackageLauncher;
import com.galsanix.settings.AddonPreference;
import com.galsanix.settings.KisekaePreference;
import com.galsanix.util.AppHelper;
import com.galsanix.util.Logger2;
import com.galsanix.util.NotificationChannels;

public class TouchApplication extends Application {
    @Override
    public void onCreate() {
        try {
            LauncherProvider.setAuthority(this.getPackageName() + ".settings");
            AppSetup.extractMigrationZip();
            super.onCreate();
            AppHelper.init(this);
            LauncherOptions config = AppSetup.createAppConfig();
            LauncherConfig.setOptions(config);
            Logger2.enableAll();
            // The flag is set on the object already passed to setOptions, so it applies only
            // through that shared reference.
            if (KisekaePreference.isVersionChanged(this)) {
                config.trackingEnabled = true;
            }

            // Must come before startBilling, because BillingRequester fetches the DeviceIdentifier
            // instance when it is constructed.
            DeviceIdentifier.init(this);
            FileUtil.setSupportedFormats(config.showLegacyMenu, config.offlineMode);
            ThemeInfo.loadThemeNames(this);
            KisekaePreference.resetPreferences(this);
            AddonPreference.resetDesktopActionPrefs(this);
            PackageLauncher.install(this);
            AppSetup.startBilling();
            NotificationChannels.createChannels(this);
        } catch (Exception e) {
            // On any failure this clears the app's preferred-activity defaults and prints the
            // trace; the remaining startup steps are skipped.
            this.getPackageManager().clearPackagePreferredActivities(this.getPackageName());
            e.printStackTrace();
        }

    }
}

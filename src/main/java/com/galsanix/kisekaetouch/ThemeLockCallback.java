/*
 * Connects the launcher's UrlFilter hooks to AMThemeLock's marker file. Blocking writes a marker,
 * allowing checks for one and may create it, and trusting decrypts and verifies it. URLs pass
 * through rewrite unchanged.
 */
package com.galsanix.kisekaetouch;

import com.galsanix.kisekaelauncher.LauncherConfig;
import com.galsanix.kisekaelauncher.UrlFilter;

final class ThemeLockCallback implements UrlFilter {
    @Override
    public final boolean isBlocked(String themeName, String parentDir) {
        return AMThemeLock.saveThemeFile(themeName, parentDir);
    }

    @Override
    public final boolean isAllowed(String themeName) {
        return AMThemeLock.isExists(themeName);
    }

    @Override
    public final boolean isTrusted(String themeName) {
        return AMThemeLock.isValidFile(themeName);
    }

    @Override
    public final String rewrite(String value) {
        return value;
    }

    /** The provider page (page 3) with the CP id as its query. */
    @Override
    public final String buildUrl(String cpid) {
        return LauncherConfig.appendQuery(LauncherConfig.getUrl(3, null), "cpid=" + cpid);
    }
}

/*
 * Mutable settings holder whose public fields a caller fills in and passes to
 * LauncherConfig.setOptions. Defaults are the no-op URL filter, the built-in phone and tablet
 * model lists, and showFolders, showToolbar and allowAutoLaunch on; every other flag is off,
 * pageCount is 0 and other references are null.
 */
package com.galsanix.kisekaelauncher;

import com.galsanix.drm.DrmManager;

import java.util.HashMap;

public final class LauncherOptions {
   public UrlFilter filter = LauncherConfig.defaultFilter;
   public String homeUrl;
   public boolean rewriteUrls = false;
   public boolean enabled;
   public boolean showLegacyMenu;
   public boolean showSearchBar;
   public String[] phoneModels = LauncherConfig.phoneModels;
   public String[] tabletModels = LauncherConfig.tabletModels;
   public boolean showFolders = true;
   public boolean autoLaunch = false;
   public boolean offlineEnabled;
   public boolean hideStatus = false;
   public boolean showFooter;
   public String apiHost;
   public String apiPath;
   public boolean forceEnglish = false;
   public String packageName;
   public String versionName;
   public String downloadKey;
   public String appToken;
   public DrmManager auth;
   public String primaryUrl;
   public String secondaryUrl;
   public String[] trustedHosts;
   public String[] brandNames;
   public boolean offlineMode;
   public String fallbackLocale = null;
   /**
    * Keyed by SIM operator code or "other", with Integer string resource ids as values.
    */
   public HashMap labelResIdsByLocale;
   public boolean trackingEnabled;
   public String helpUrl;
   public String defaultCode = null;
   /**
    * Keyed by locale strings such as "en_US"; left null, it makes LauncherConfig.getPrompt return
    * null.
    */
   public HashMap promptsByLocale = null;
   public HashMap messagesByLocale = null;
   public boolean allowAutoLaunch = true;
   public int pageCount = 0;
   /**
    * Keyed like labelResIdsByLocale; must be non-null whenever getUrl runs, because it is read
    * without a null check.
    */
   public HashMap urlsByLocale;
   public HashMap pageUrlsByLocale = null;
   public String baseUrl = null;
   public String downloadUrl = null;
   public String feedbackUrl = null;
   public String settingsUrl = null;
   public boolean contentTagEnabled = false;
   public boolean showToolbar = true;
}

/*
 * Static front over one LauncherOptions instance. setOptions stores it, and every other method
 * except appendQuery and appendTagParam reads from it, so setOptions must run first or those calls
 * throw NullPointerException. Per-carrier values such as the label and URLs are looked up by the
 * SIM operator code from DeviceIdentifier, then by the "other" key, then fall back to a default.
 * Locale-keyed text falls back to en_US. URLs are built by appending query parameters through
 * appendQuery, with an optional encoded device tag.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.os.Build;

import com.galsanix.drm.DeviceIdentifier;
import com.galsanix.drm.DrmManager;
import com.galsanix.drm.ThemeInfo;
import com.galsanix.kisekaetouch.StringIds2;

import java.util.HashMap;
import java.util.Locale;

public final class LauncherConfig {
   /**
    * Default for LauncherOptions.filter: passes each URL through unchanged, blocks nothing and
    * allows and trusts everything.
    */
   static final UrlFilter defaultFilter = new NoOpUrlFilter();
   /**
    * Replaced wholesale by setOptions; readers see whichever instance was set last, with no
    * synchronization.
    */
   private static LauncherOptions sOptions;
   /**
    * Default values for LauncherOptions.phoneModels and tabletModels; each options instance shares
    * these same arrays, so changing an element changes the default everywhere.
    */
   static final String[] phoneModels = new String[]{"SH-03C", "SH-12C", "SH-01D", "IS11SH", "IS12SH", "SBM003SH", "SBM005SH", "SBM006SH", "SBM007SH", "SBM009SHY", "SBM009SH", "SBM102SH"};
   static final String[] tabletModels = new String[]{"PC36100", "ISW11M", "ISW12HT"};

   public static void setOptions(LauncherOptions options) {
      sOptions = options;
   }

   public static boolean isEnabled() {
      return sOptions.enabled;
   }

   /**
    * Example: when the operator code is missing from the map, the "other" entry's string is used;
    * when neither key is present, StringIds2.defaultLabel is returned.
    */
   public static String getLabel(Context context) {
      LauncherOptions options = sOptions;
      String code = DeviceIdentifier.getInstance().getSimOperator();
      Integer resId = null;
      if(code != null) {
         resId = (Integer)options.labelResIdsByLocale.get(code);
      }

      if(resId == null) {
         resId = (Integer)options.labelResIdsByLocale.get("other");
      }

      String label;
      if(resId == null) {
         label = context.getResources().getString(StringIds2.defaultLabel);
      } else {
         label = context.getResources().getString(resId.intValue());
      }

      return label;
   }

   /**
    * Example: for "fr_FR" with no entry, the en_US prompt is returned; the result is still null
    * when en_US is missing too.
    */
   public static String getPrompt(String locale) {
      HashMap prompts = sOptions.promptsByLocale;
      if(prompts == null) {
         return null;
      } else {
         String prompt = (String)prompts.get(locale);
         if(prompt == null && !"en_US".equals(locale)) {
            prompt = (String)prompts.get("en_US");
         }

         return prompt;
      }
   }

   /**
    * Chooses the separator by looking for '?' anywhere in the URL: "page" with "a=1" gives
    * "page?a=1", and "page?x=2" gives "page?x=2&a=1". The query is appended as given, without
    * encoding.
    */
   public static String appendQuery(String url, String query) {
      if(url.contains("?")) {
         StringBuilder builder = new StringBuilder();
         url = builder.append(url).append("&").toString();
      } else {
         StringBuilder builder = new StringBuilder();
         url = builder.append(url).append("?").toString();
      }

      return url + query;
   }

   /**
    * Looks up the URL by operator code, then "other", else returns an empty string. pageId 0 adds
    * nothing; any other id adds pageid after the optional tag, so a tagged URL ends
    * "?tag=...&pageid=5".
    */
   public static String getUrl(int pageId, Launcher launcher) {
      LauncherOptions options = sOptions;
      String code = DeviceIdentifier.getInstance().getSimOperator();
      String url = null;
      if(code != null) {
         url = (String)options.urlsByLocale.get(code);
      }

      if(url == null) {
         url = (String)options.urlsByLocale.get("other");
      }

      if(url == null) {
         return "";
      } else {
         if(options.contentTagEnabled && launcher != null && options.baseUrl != null && options.baseUrl.length() > 0) {
            String themeId = launcher.getCurrentThemeId();
            String contentId = ThemeInfo.getDecoding(launcher);
            if(themeId != null && themeId.length() > 0 && contentId != null && contentId.length() > 0) {
               HashMap params = new HashMap();
               params.put("url", url);
               params.put("contentid", contentId);
            }
         }

         String taggedUrl;
         // With rewriteUrls set, the tag parameter is added only when a device id is available;
         // see appendTagParam.
         if(options.rewriteUrls) {
            taggedUrl = appendTagParam(url);
         } else {
            taggedUrl = url;
         }

         if(pageId != 0) {
            StringBuilder builder = new StringBuilder();
            url = appendQuery(taggedUrl, builder.append("pageid=").append(String.valueOf(pageId)).toString());
         } else {
            url = taggedUrl;
         }

         return url;
      }
   }

   /**
    * Uses its own page URL map when one is configured, and otherwise delegates to getUrl with no
    * launcher. On the map path the tag parameter is never added.
    */
   public static String getPageUrl(int pageId) {
      HashMap pageUrls = sOptions.pageUrlsByLocale;
      String url = null;
      if(pageUrls == null) {
         return getUrl(pageId, (Launcher)null);
      } else {
         String code = DeviceIdentifier.getInstance().getSimOperator();
         if(code != null) {
            url = (String)sOptions.pageUrlsByLocale.get(code);
         }

         if(url == null) {
            url = (String)sOptions.pageUrlsByLocale.get("other");
         }

         if(url == null) {
            return "";
         } else if(pageId != 0) {
            return appendQuery(url, "pageid=" + pageId);
         } else {
            return url;
         }
      }
   }

   public static String[] getApiEndpoints() {
      LauncherOptions options = sOptions;
      // Two-element array: index 0 is apiHost, index 1 is apiPath, and either may be null.
      return new String[]{options.apiHost, options.apiPath};
   }

   public static String getPackageName() {
      return sOptions.packageName;
   }

   public static String appendTagParam(String url) {
      String deviceId = DeviceIdentifier.getInstance().getCurrentId();
      String result = url;
      String query;
      // With a null device id the URL is returned unchanged and no tag is added.
      if(deviceId != null) {
         int length = deviceId.length();
         int[] encoded = new int[length];

         // Each character is XORed with (index + 170) and written as two hex digits
         for(int index = 0; index < length; ++index) {
            // + binds tighter than ^, so the key is index + 170: '0' (48) at index 0 becomes 48 ^
            // 170 = 154, and at index 1 becomes 48 ^ 171 = 155.
            encoded[index] = deviceId.charAt(index) ^ index + 170;
         }

         StringBuilder builder = new StringBuilder();

         for(int index = 0; index < length; ++index) {
            Object[] args = new Object[]{Integer.valueOf(encoded[index])};
            // Pads to at least two lowercase hex digits, so 154 gives "9a" and 10 gives "0a"; from
            // index 86 on, index + 170 passes 255 and each value gives three digits.
            query = String.format("%1$02x", args);
            builder.append(query);
         }

         String hex = builder.toString();
         StringBuilder queryBuilder = new StringBuilder();
         query = queryBuilder.append("tag=").append(hex).toString();
         result = appendQuery(url, query);
      }

      return result;
   }

   public static String getVersionName() {
      return sOptions.versionName;
   }

   /**
    * Returns the options' trackingEnabled flag.
    */
   public static boolean isPresetEnabled() {
      return sOptions.trackingEnabled;
   }

   /**
    * Returns the options' offlineEnabled flag.
    */
   public static boolean isConfirmEnabled() {
      return sOptions.offlineEnabled;
   }

   public static String getHomeUrl() {
      return sOptions.homeUrl;
   }

   public static String[] getTrustedHosts() {
      return sOptions.trustedHosts;
   }

   /**
    * Compares Build.BRAND case-insensitively with each configured brand and stops at the first
    * match; a null list gives false.
    */
   public static boolean isBrandListed() {
      String[] brands = sOptions.brandNames;
      boolean listed = false;
      if(brands != null) {
         int count = brands.length;

         int index;
         for(index = 0; index < count; ++index) {
            String brand = brands[index];
            if(Build.BRAND.equalsIgnoreCase(brand)) {
               listed = true;
               break;
            }
         }
      }

      return listed;
   }

   public static boolean isShowLegacyMenu() {
      return sOptions.showLegacyMenu;
   }

   public static boolean isShowSearchBar() {
      return sOptions.showSearchBar;
   }

   public static boolean isAutoLaunch() {
      return sOptions.autoLaunch;
   }

   public static boolean isHideStatus() {
      return sOptions.hideStatus;
   }

   public static boolean isShowFooter() {
      return sOptions.showFooter;
   }

   public static DrmManager getAuth() {
      return sOptions.auth;
   }

   /**
    * Two-element array of primaryUrl, then secondaryUrl.
    */
   public static String[] getSupportUrls() {
      return new String[]{sOptions.primaryUrl, sOptions.secondaryUrl};
   }

   public static UrlFilter getFilter() {
      return sOptions.filter;
   }

   public static String getHelpUrl() {
      return sOptions.helpUrl;
   }

   /**
    * A null appToken gives the bare prefix "ackisekaecommand"; a token "X" gives
    * "ackisekaecommandX". getLaunchAction uses the same token.
    */
   public static String getCommandAction() {
      LauncherOptions options = sOptions;
      String token;
      if(options.appToken == null) {
         token = "";
      } else {
         token = options.appToken;
      }

      return "ackisekaecommand" + token;
   }

   /**
    * Same pattern as getCommandAction, with downloadKey in place of appToken.
    */
   public static String getDownloadAction() {
      LauncherOptions options = sOptions;
      String key;
      if(options.downloadKey == null) {
         key = "";
      } else {
         key = options.downloadKey;
      }

      return "ackisekaedownload" + key;
   }

   public static String getLaunchAction() {
      LauncherOptions options = sOptions;
      String token;
      if(options.appToken == null) {
         token = "";
      } else {
         token = options.appToken;
      }

      return "ackisekaelaunch" + token;
   }

   public static String[] getPhoneModels() {
      return sOptions.phoneModels;
   }

   public static boolean isShowFolders() {
      return sOptions.showFolders;
   }

   public static int getPageCount() {
      return sOptions.pageCount;
   }

   public static String[] getTabletModels() {
      return sOptions.tabletModels;
   }

   /**
    * With forceEnglish set, any language other than ja or en (case-insensitive) becomes en, so
    * "fr" gives "en"; otherwise the system language is returned as is.
    */
   public static String getLanguage2() {
      String language = Locale.getDefault().getLanguage();
      String result = language;
      if(sOptions.forceEnglish) {
         result = language;
         if(!language.equalsIgnoreCase("ja")) {
            result = language;
            if(!language.equalsIgnoreCase("en")) {
               result = "en";
            }
         }
      }

      return result;
   }

   /**
    * Compares the whole language_country string, so with forceEnglish "ja_JP" and "en_US" stay
    * while "en_GB" or "ja_US" become "en_US".
    */
   public static String getLocale() {
      String locale = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
      String result = locale;
      if(sOptions.forceEnglish) {
         result = locale;
         if(!locale.equalsIgnoreCase("ja_JP")) {
            result = locale;
            if(!locale.equalsIgnoreCase("en_US")) {
               result = "en_US";
            }
         }
      }

      return result;
   }

   /**
    * Uses defaultCode only when the operator code is null or empty; with no defaultCode, that null
    * or empty code is returned.
    */
   public static String getLocalizedCode() {
      String code = DeviceIdentifier.getInstance().getSimOperator();
      if((code == null || code.length() == 0) && sOptions.defaultCode != null) {
         code = sOptions.defaultCode;
      }

      return code;
   }

   public static boolean isAllowAutoLaunch() {
      return sOptions.allowAutoLaunch;
   }

   /**
    * Same en_US fallback as getPrompt, over messagesByLocale.
    */
   public static String getMessage(String locale) {
      HashMap messages = sOptions.messagesByLocale;
      if(messages == null) {
         return null;
      } else {
         String message = (String)messages.get(locale);
         if(message == null && !"en_US".equals(locale)) {
            message = (String)messages.get("en_US");
         }

         return message;
      }
   }

   public static String getBaseUrl() {
      return sOptions.baseUrl;
   }

   public static String getDownloadUrl() {
      return sOptions.downloadUrl;
   }

   public static String getFeedbackUrl() {
      return sOptions.feedbackUrl;
   }

   public static String getSettingsUrl() {
      return sOptions.settingsUrl;
   }

   public static boolean isShowToolbar() {
      return sOptions.showToolbar;
   }
}

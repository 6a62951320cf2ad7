package com.galsanix.kisekaelauncher;

/**
 * Pass-through default. It leaves URLs unchanged, never blocks, and accepts every URL.
 */
final class NoOpUrlFilter implements UrlFilter {
   public final String rewrite(String url) {
      return url;
   }

   public final boolean isBlocked(String url, String target) {
      return false;
   }

   public final boolean isAllowed(String url) {
      return true;
   }

   public final boolean isTrusted(String url) {
      return true;
   }

   /** The provider page (page 3) with the CP id as its query. */
   public final String buildUrl(String cpid) {
      return LauncherConfig.appendQuery(LauncherConfig.getUrl(3, null), "cpid=" + cpid);
   }
}

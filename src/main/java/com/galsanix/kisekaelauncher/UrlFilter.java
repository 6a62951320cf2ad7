package com.galsanix.kisekaelauncher;

/**
 * URL rewriting and screening hooks. LauncherConfig.defaultFilter passes everything through.
 */
public interface UrlFilter {
   String rewrite(String url);

   boolean isBlocked(String url, String target);

   boolean isAllowed(String url);

   boolean isTrusted(String url);

   /** The content provider site of the given CP id. */
   String buildUrl(String cpid);
}

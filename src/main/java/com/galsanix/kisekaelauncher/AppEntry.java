/*
 * Plain record for one row of the app list: the title and icon that AppListAdapter shows, the
 * class and package names, and the FixedLauncherAppList it belongs to.
 */
package com.galsanix.kisekaelauncher;

import android.graphics.drawable.Drawable;

final class AppEntry {
   public String title;
   public Drawable icon;
   public String className;
   public String packageName;
   final FixedLauncherAppList list;

   public AppEntry(FixedLauncherAppList list, Drawable icon, String title, String className, String packageName) {
      this.list = list;
      this.icon = icon;
      this.title = title;
      this.className = className;
      this.packageName = packageName;
   }
}

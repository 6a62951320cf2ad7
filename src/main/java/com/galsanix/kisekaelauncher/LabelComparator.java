/*
 * Orders AppEntry objects by title, ignoring case, so "camera" and "Camera" compare equal; a null
 * title on either side throws NullPointerException.
 */
package com.galsanix.kisekaelauncher;

import java.util.Comparator;

final class LabelComparator implements Comparator {
   final FixedLauncherAppList list;

   LabelComparator(FixedLauncherAppList list) {
      this.list = list;
   }

   public final int compare(Object first, Object second) {
      AppEntry firstEntry = (AppEntry)first;
      AppEntry secondEntry = (AppEntry)second;
      return firstEntry.title.compareToIgnoreCase(secondEntry.title);
   }
}

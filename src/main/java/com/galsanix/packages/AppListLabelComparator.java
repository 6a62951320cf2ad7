/*
 * Sorts picker rows alphabetically by label, ignoring case; labels must not be null.
 */
package com.galsanix.packages;

import java.util.Comparator;

final class AppListLabelComparator
  implements Comparator<AppListItem>
{
  AppListLabelComparator(AppList appList)
  {}

  public final int compare(AppListItem a1, AppListItem a2)
  {
    return a1.label.compareToIgnoreCase(a2.label);
  }
}

/*
 * Sorts launch-list rows alphabetically by label, ignoring case; labels must not be null.
 */
package com.galsanix.packages;

import java.util.Comparator;

final class LaunchListComparator
  implements Comparator<LaunchItem>
{
  LaunchListComparator(LaunchList LaunchList)
  { }

  public final int compare(LaunchItem a1, LaunchItem a2)
  {
    return a1.label.compareToIgnoreCase(a2.label);
  }
}

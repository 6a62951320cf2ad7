/*
 * Pairs a slot name with the string resource id of its display label.
 */
package com.galsanix.packages;

public final class IconEntry
{
  public String name;
  public int labelId;

  public IconEntry(String name, int labelId)
  {
    this.name = name;
    this.labelId = labelId;
  }
}

/*
 * One picker row: icon and label for display, plus the package and class names stored when the row
 * is tapped.
 */
package com.galsanix.packages;

import android.graphics.drawable.Drawable;

final class AppListItem
{
    public Drawable icon;
    public String label;
    public String packageName;
    public String className;

    public AppListItem(AppList AppList, Drawable icon, String label, String packageName, String className){
        this.icon = icon;
        this.label = label;
        this.packageName = packageName;
        this.className = className;
    }
}

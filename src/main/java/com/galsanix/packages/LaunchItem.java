/*
 * One launch-list row: the store key, its display label, and the resolved app label and icon.
 */
package com.galsanix.packages;

import android.graphics.drawable.Drawable;

final class LaunchItem
{
    public String key;
    public String label;
    public String appLabel;
    public Drawable icon;

    /**
     * Private, so rows are made only through the full constructor, which sets the app fields
     * afterwards.
     */
    private LaunchItem(LaunchList LaunchList, String key, String label) {
        this.key = key;
        this.label = label;
        this.appLabel = null;
        this.icon = null;
    }

    public LaunchItem(LaunchList LaunchList, String key, String label, String appLabel, Drawable icon){
        this(LaunchList, key, label);
        this.appLabel = appLabel;
        this.icon = icon;
    }
}

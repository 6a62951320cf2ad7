/*
 * Center button of a toggle group: its ImageView and two image ids. ToggleGroupController shows
 * index 0 when untoggled and index 1 when toggled.
 */
package com.galsanix.kisekaelauncher;

import android.widget.ImageView;

public final class ToggleCenterButton {
    public int value;
    public int[] imageIds;

    public ImageView image;

    public ToggleCenterButton(final int value,
                              final int[] imageIds,
                              final ImageView image) {
        this.value    = value;
        this.imageIds = imageIds;
        this.image    = image;
    }
}

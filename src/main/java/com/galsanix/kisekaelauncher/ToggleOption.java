/*
 * One selectable option: the value reported to listeners, its ImageView and two image ids. Index 0
 * is shown when selected and index 1 otherwise.
 */
package com.galsanix.kisekaelauncher;

import android.widget.ImageView;

public final class ToggleOption {
    public int value;
    public int[] imageIds;

    public ImageView image;

    public ToggleOption(final int value,
                        final int[] imageIds,
                        final ImageView image) {
        this.value    = value;
        this.imageIds = imageIds;
        this.image    = image;
    }
}

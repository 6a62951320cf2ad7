/*
 * Holds the center button and the option array that ToggleGroupController reads in its
 * constructor.
 */
package com.galsanix.kisekaelauncher;

public final class ToggleGroupSpec {
    final ToggleCenterButton center;
    final ToggleOption[] options;

    public ToggleGroupSpec(final ToggleCenterButton center, final ToggleOption[] options) {
        this.center = center;
        this.options = options;
    }
}

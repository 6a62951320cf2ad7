/*
 * Callback that ToggleGroupController calls whenever its selection or toggle state changes.
 */
package com.galsanix.kisekaelauncher;

public interface OnToggleListener {
    void onSelectionChanged(int value, boolean toggled, boolean changed, boolean fromUser);
}

/*
 * Callback receiving an int that identifies the selection.
 */
package com.galsanix.kisekaelauncher;

public interface OnSelectionListener {

    public abstract void onSelected(int i);
}

/*
 * Callback with a single onClose method that takes no arguments and returns nothing.
 */
package com.galsanix.kisekaelauncher;

public interface DrawerCloseListener {
    void onClose();
}

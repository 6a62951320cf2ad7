/*
 * Callback with a single onOpen method that takes no arguments and returns nothing.
 */
package com.galsanix.kisekaelauncher;

public interface DrawerOpenListener {
    void onOpen();
}

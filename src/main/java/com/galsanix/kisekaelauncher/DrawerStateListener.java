/*
 * Callback whose onStateChanged method receives one boolean, named open.
 */
package com.galsanix.kisekaelauncher;

public interface DrawerStateListener {

    public abstract void onStateChanged(boolean open);

}

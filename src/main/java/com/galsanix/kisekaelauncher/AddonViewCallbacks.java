/*
 * Callbacks an add-on view invokes when shown, hidden or refreshed.
 */
package com.galsanix.kisekaelauncher;

public interface AddonViewCallbacks {
    public abstract void onShow();

    public abstract void onHide();

    public abstract void onRefresh();

}

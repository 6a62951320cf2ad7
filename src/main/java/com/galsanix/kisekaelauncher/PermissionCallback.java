/*
 * Lets the permission dialog answer back to PermissionRequestActivity through a weak reference.
 * proceed requests PermissionHelper.permissions with code 0, and cancel reports a denial. Both do
 * nothing once the activity has been garbage collected.
 */
package com.galsanix.kisekaelauncher;

import java.lang.ref.WeakReference;

final class PermissionCallback {
    private final WeakReference activityRef;

    private PermissionCallback(PermissionRequestActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    PermissionCallback(PermissionRequestActivity activity, byte b) {
        this(activity);
    }

    public final void proceed() {
        PermissionRequestActivity activity = (PermissionRequestActivity) this.activityRef.get();
        if (activity != null) {
            activity.requestPermissions(PermissionHelper.permissions, 0);
        }
    }

    public final void cancel() {
        PermissionRequestActivity activity = (PermissionRequestActivity) this.activityRef.get();
        if (activity != null) {
            activity.onPermissionDenied();
        }
    }
}

package com.galsanix.kisekaelauncher;

import java.lang.ref.WeakReference;

final class PermissionCallback implements a.a.a_2 {
    /**
     * Held weakly so that a pending callback does not keep the activity alive. Both callbacks do
     * nothing once the activity is gone.
     */
    private final WeakReference activityRef;

    private PermissionCallback(PermissionRequestActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    PermissionCallback(PermissionRequestActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void a() {
        PermissionRequestActivity activity = (PermissionRequestActivity) this.activityRef.get();
        if (activity != null) {
            // Requests the same permission array as PermissionHelper again.
            android.support.v4.app.a_2.a(activity, PermissionHelper.permissions);
        }
    }

    @Override
    public final void b() {
        PermissionRequestActivity activity = (PermissionRequestActivity) this.activityRef.get();
        if (activity != null) {
            activity.onPermissionDenied();
        }
    }
}

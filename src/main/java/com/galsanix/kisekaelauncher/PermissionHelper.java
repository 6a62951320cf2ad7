package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.widget.Toast;

import com.galsanix.kisekaetouch.StringIds2;

final class PermissionHelper {
    /**
     * Both permissions are always checked and requested together. PermissionCallback requests this
     * same array again.
     */
    static final String[] permissions = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    static void requestPermissions(PermissionRequestActivity activity) {
        if (a.a.b.a((Context) activity, permissions)) {
            activity.openLauncher();
        } else if (a.a.b.a(activity, permissions)) {
            activity.showPermissionDialog(new PermissionCallback(activity, (byte) 0));
        } else {
            android.support.v4.app.a_2.a(activity, permissions);
        }
    }

    static void onRequestPermissionsResult(PermissionRequestActivity activity, int requestCode, int[] grantResults) {
        // Only request code 0 is handled; other results are ignored.
        if (requestCode == 0) {
            if (a.a.b.a(grantResults)) {
                activity.openLauncher();
            } else if (a.a.b.a(activity, permissions)) {
                activity.onPermissionDenied();
            } else {
                // Without the permissions, the activity finishes after a short toast.
                Toast.makeText(activity, StringIds2.permissionRequiredMessage, Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }
}

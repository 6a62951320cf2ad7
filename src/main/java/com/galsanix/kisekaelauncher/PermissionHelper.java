/*
 * Gates opening the launcher on two runtime permissions. requestPermissions opens the launcher at
 * once if both are granted, shows a rationale dialog if the system asks for one, and otherwise
 * requests them directly. onRequestPermissionsResult then handles the answer for request code 0.
 */
package com.galsanix.kisekaelauncher;

import android.content.pm.PackageManager;
import android.widget.Toast;

import com.galsanix.kisekaetouch.StringIds2;

import java.util.Arrays;

final class PermissionHelper {
    static final String[] permissions = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    static void requestPermissions(PermissionRequestActivity activity) {
        if (Arrays.stream(permissions).allMatch(p -> activity.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED)) {
            activity.openLauncher();
        } else if (Arrays.stream(permissions).anyMatch(activity::shouldShowRequestPermissionRationale)) {
            activity.showPermissionDialog(new PermissionCallback(activity, (byte) 0));
        } else {
            activity.requestPermissions(permissions, 0);
        }
    }

    static void onRequestPermissionsResult(PermissionRequestActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == 0) {
            // An empty result array counts as a refusal. After a refusal, a pending rationale
            // leads to onPermissionDenied; with no rationale, a toast is shown and the activity
            // finishes.
            if (grantResults.length > 0 && Arrays.stream(grantResults).allMatch(r -> r == PackageManager.PERMISSION_GRANTED)) {
                activity.openLauncher();
            } else if (Arrays.stream(permissions).anyMatch(activity::shouldShowRequestPermissionRationale)) {
                activity.onPermissionDenied();
            } else {
                Toast.makeText(activity, StringIds2.permissionRequiredMessage, Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }
}

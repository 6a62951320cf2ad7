/*
 * Builds and shows an alert dialog announcing an update. Its open button launches the checker's
 * downloadUrl, and its close button only dismisses. The checker is kept so the open listener can
 * read downloadUrl when clicked.
 */
package com.galsanix.kisekaelauncher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;

import com.galsanix.kisekaetouch.DialogResourceIds;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.util.KeyFilterAlertBuilder;

final class UpdateDialogRunnable implements Runnable {
    final UpdateChecker checker;
    final Activity activity;

    UpdateDialogRunnable(final UpdateChecker checker,
                         final Activity activity) {
        this.checker = checker;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final Resources resources = activity.getResources();
        final AlertDialog.Builder dlg = new KeyFilterAlertBuilder(activity);
        dlg.setIcon(DialogResourceIds.updateDialogIcon);
        dlg.setTitle(resources.getString(StringIds2.updateDialogTitle));
        dlg.setMessage(resources.getString(StringIds2.updateDialogMessage));
        dlg.setPositiveButton(resources.getString(StringIds2.updateDialogOpen), new UpdateOpenUrlListener(this));
        dlg.setNeutralButton(resources.getString(StringIds2.updateDialogClose), new UpdateCancelListener(this));
        // Showing a dialog needs the UI thread, which is where UpdateChecker posts this through
        // runOnUiThread.
        dlg.create().show();
    }
}

/*
 * Handler for the update dialog's close button. It does nothing itself, so the click only
 * dismisses the dialog.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnClickListener {
    final UpdateDialogRunnable dialog;

    UpdateCancelListener(final UpdateDialogRunnable dialog) {
        this.dialog = dialog;
    }

    @Override 
    public final void onClick(final DialogInterface dlg, final int which) {
    }
}

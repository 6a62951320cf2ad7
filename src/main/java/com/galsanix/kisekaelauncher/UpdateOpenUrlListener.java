/*
 * Open-button handler of the update dialog. It views the downloadUrl the checker parsed, through
 * an ACTION_VIEW intent started from the dialog's activity.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.galsanix.util.Logger2;

final class UpdateOpenUrlListener implements DialogInterface.OnClickListener {
    final UpdateDialogRunnable dialog;

    UpdateOpenUrlListener(final UpdateDialogRunnable dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final DialogInterface dlg, final int which) {
        // Any failure, such as no app able to handle the URL, is swallowed, and the click just
        // closes the dialog.
        try {
            final String downloadUrl = dialog.checker.downloadUrl;
            Logger2.debug(getClass().getName(), downloadUrl);
            final Uri uri = Uri.parse(downloadUrl);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            dialog.activity.startActivity(intent);
        } catch (final Exception ignored) {
        }
    }
}

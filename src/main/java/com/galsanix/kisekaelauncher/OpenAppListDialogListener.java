/*
 * Dialog button handler that starts ApplicationList for a result with request code 100 from the
 * FixedLauncherAppList. Which button was pressed is ignored, and any failure to start is caught
 * and dropped.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;
import android.content.Intent;

import com.galsanix.settings.ApplicationList;

final class OpenAppListDialogListener implements DialogInterface.OnClickListener {
   final FixedLauncherAppList list;

   OpenAppListDialogListener(FixedLauncherAppList list) {
      this.list = list;
   }

   public final void onClick(DialogInterface dialog, int which) {
      try {
         Intent intent = new Intent(this.list.getApplicationContext(), ApplicationList.class);
         this.list.startActivityForResult(intent, 100);
      } catch (Exception ignored) {
      }

   }
}

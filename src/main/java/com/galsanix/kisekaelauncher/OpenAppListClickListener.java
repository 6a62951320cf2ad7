/*
 * Opens the ApplicationList screen from the drawer toolbar's activity with request code 0, so the
 * result comes back to that activity. Any exception from starting it is caught and dropped.
 */
package com.galsanix.kisekaelauncher;

import android.content.Intent;
import android.view.View;

import com.galsanix.settings.ApplicationList;

final class OpenAppListClickListener implements View.OnClickListener {
   final DrawerToolbar toolbar;

   OpenAppListClickListener(DrawerToolbar toolbar) {
      this.toolbar = toolbar;
   }

   public final void onClick(View view) {
      try {
         Intent intent = new Intent(this.toolbar.activity, ApplicationList.class);
         this.toolbar.activity.startActivityForResult(intent, 0);
      } catch (Exception ignored) {
      }

   }
}

/*
 * Forwards a click to the drawer toolbar's toolbarListener when one is set at click time; the
 * clicked view is not passed on.
 */
package com.galsanix.kisekaelauncher;

import android.view.View;

final class ToolbarClickListener implements View.OnClickListener {
   final DrawerToolbar toolbar;

   ToolbarClickListener(DrawerToolbar toolbar) {
      this.toolbar = toolbar;
   }

   public final void onClick(View view) {
      if(this.toolbar.toolbarListener != null) {
         this.toolbar.toolbarListener.onButtonClick();
      }

   }
}

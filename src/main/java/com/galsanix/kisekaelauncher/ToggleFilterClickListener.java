/*
 * Button handler that flips the list's showAll flag, reloads the apps for the MAIN action and
 * LAUNCHER category, then relabels the toggle button to match the new state.
 */
package com.galsanix.kisekaelauncher;

import android.view.View;

import com.galsanix.kisekaetouch.StringIds2;

final class ToggleFilterClickListener implements View.OnClickListener {
   final FixedLauncherAppList list;

   ToggleFilterClickListener(FixedLauncherAppList list) {
      this.list = list;
   }

   public final void onClick(View view) {
      FixedLauncherAppList appList = this.list;
      boolean showAll;
      if(!this.list.showAll) {
         showAll = true;
      } else {
         showAll = false;
      }

      appList.showAll = showAll;
      // The flag is flipped before this reload, so the reload runs with the new value already in
      // place.
      this.list.loadApps("android.intent.action.MAIN", "android.intent.category.LAUNCHER");
      // showAll true shows filterOnLabel and false shows filterOffLabel.
      if(this.list.showAll) {
         this.list.toggleButton.setText(StringIds2.filterOnLabel);
      } else {
         this.list.toggleButton.setText(StringIds2.filterOffLabel);
      }

   }
}

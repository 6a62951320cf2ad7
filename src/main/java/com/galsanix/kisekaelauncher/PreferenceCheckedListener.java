/*
 * Saves the don't-show-me preference through KisekaePreference each time the checkbox changes. It
 * reads the state from the CheckBox it was built with, not from the button or flag passed in, so
 * it only fits when attached to that same CheckBox.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galsanix.settings.KisekaePreference;

final class PreferenceCheckedListener implements CompoundButton.OnCheckedChangeListener {
   final CheckBox checkBox;
   final FixedLauncherAppList list;

   PreferenceCheckedListener(FixedLauncherAppList list, CheckBox checkBox) {
      this.list = list;
      this.checkBox = checkBox;
   }

   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      Context context = this.list.getApplicationContext();
      boolean checked;
      if(this.checkBox.isChecked()) {
         checked = true;
      } else {
         checked = false;
      }

      KisekaePreference.setDontShowMe(context, checked);
   }
}

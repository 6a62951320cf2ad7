/*
 * Loads one context-menu entry's label string and optional icon from resources when it is built,
 * and keeps its action id; an icon id of -1 leaves the icon null.
 */
package com.galsanix.kisekaelauncher;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ContextMenuEntry {
   public final int id;
   public final Drawable icon;
   public final CharSequence label;
   final ContextMenuAdapter adapter;

   public ContextMenuEntry(ContextMenuAdapter adapter, Resources resources, int labelResId, int iconResId, int id) {
      this.adapter = adapter;
      this.label = resources.getString(labelResId);
      if(iconResId != -1) {
         this.icon = resources.getDrawable(iconResId);
      } else {
         this.icon = null;
      }

      this.id = id;
   }
}

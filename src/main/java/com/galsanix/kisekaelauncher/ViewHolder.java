/*
 * Caches a row's icon and label views for AppListAdapter, stored as the row view's tag.
 */
package com.galsanix.kisekaelauncher;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
   TextView label;
   ImageView icon;
   final AppListAdapter adapter;

   ViewHolder(AppListAdapter adapter) {
      this.adapter = adapter;
   }
}

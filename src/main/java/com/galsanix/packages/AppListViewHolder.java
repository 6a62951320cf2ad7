/*
 * Caches an app row's icon and label views in the row's tag.
 */
package com.galsanix.packages;

import android.widget.ImageView;
import android.widget.TextView;

final class AppListViewHolder
{
  ImageView icon;
  TextView label;

  AppListViewHolder(AppListAdapter adapter)
  {
  }
}

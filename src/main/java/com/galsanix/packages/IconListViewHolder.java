/*
 * Caches an icon row's image, label and button views in the row's tag.
 */
package com.galsanix.packages;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class IconListViewHolder
{
	ImageView icon;
	TextView label;
	Button button;

	IconListViewHolder(IconListAdapter adapter)
	{
	}
}

/*
 * Holds one gallery item's views and the bitmap its thumbnail is drawn into, so recycled views
 * skip lookup.
 */
package com.galsanix.kisekaelauncher;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {

	final SelectorItemAdapter adapter;

	ImageView icon;
	TextView title;
	TextView subtitle;

	Bitmap thumbnail;


	ItemViewHolder(SelectorItemAdapter adapter) {
		this.adapter = adapter;
	}

}

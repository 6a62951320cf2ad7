/*
 * Array adapter that shows each drawable in an ImageView inflated from the shortcut icon item
 * layout, reusing old views.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.galsanix.kisekaetouch.LayoutIds;

import java.util.ArrayList;

/**
 * Adapter to bind a list of icon drawables.
 */
public final class ShortcutIconAdapter extends ArrayAdapter<Drawable> {

	final ShortcutIconSelector selector;


	public ShortcutIconAdapter(ShortcutIconSelector selector, Context context,
							   ArrayList<Drawable> apps) {
		// The resource id is 0 because getView inflates its own layout.
		super(context, 0, apps);
		this.selector = selector;
		this.inflater = LayoutInflater.from(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Drawable info = getItem(position);

		// The layout's root must be an ImageView, since the view is cast to one to set the
		// drawable.
		View view;
		if (convertView == null) {
			view = inflater.inflate(LayoutIds.shortcutIconItem, parent, false);
		} else {
			view = convertView;
		}
		((ImageView) view).setImageDrawable(info);

		return view;
	}

	private final LayoutInflater inflater;

}

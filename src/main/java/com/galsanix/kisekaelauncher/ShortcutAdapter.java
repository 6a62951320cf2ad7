/*
 * Adapts shortcut items to grid cells, each a TextView showing the item's icon above its title.
 * Icons are normalized once, the first time their item is displayed, and a color list built from
 * two ResourceManager colors is applied to titles unless tinting was requested.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.util.ResourceManager;

import java.util.ArrayList;

/**
 * GridView adapter to show the list of applications and shortcuts
 */
public final class ShortcutAdapter extends ArrayAdapter {
    private final LayoutInflater inflater;
	private ColorStateList colors;
	private boolean tintText;

	{
		this.colors = null;
	}

	public ShortcutAdapter(Context context, ArrayList apps, boolean tintText) {
		super(context, 0, apps);
		this.inflater = LayoutInflater.from(context);
		ResourceManager.getInstance();
		int ec = ResourceManager.parseColor(0);
		int ac = ResourceManager.parseColor(1);
		// Both colors must be nonzero to build the list; ac is used for focused cells in a focused
		// window and for selected or pressed cells, ec otherwise, and an unfocused window always
		// gives ec because its entry comes first.
		if (ec != 0 && ac != 0) {
			this.colors = new ColorStateList(new int[][] {
					{android.R.attr.state_window_focused, android.R.attr.state_focused},
					{-android.R.attr.state_window_focused, android.R.attr.state_focused},
					{-android.R.attr.state_window_focused}, {android.R.attr.state_selected},
					{android.R.attr.state_pressed}, new int[0]}, new int[] {ac, ec, ec, ac, ac, ec});
		}
		this.tintText = tintText;
	}

	public final View getView(int pos, View convertView, ViewGroup parent) {
		View convertView0;
		ShortcutInfo2 info = (ShortcutInfo2)this.getItem(pos);
		if (convertView == null) {
			convertView0 = this.inflater.inflate(LayoutIds.shortcutItem, parent, false);
		} else {
			convertView0 = convertView;
		}
		// The flag keeps normalization from running again on an already normalized icon when views
		// are recycled.
		if (!info.iconLoaded) {
			info.icon = IconUtil.normalizeIconDefault(info.icon, this.getContext());
			info.iconLoaded = true;
		}
		TextView tv = (TextView)convertView0;
		tv.setCompoundDrawablesWithIntrinsicBounds(null, info.icon, null, null);
		tv.setText(info.title);
		// When tinting is requested or no color list exists, the layout's own text color stays.
		if (!this.tintText && this.colors != null) {
			tv.setTextColor(this.colors);
		}
		convertView0.setTag(info.icon);
		return convertView0;
	}
}

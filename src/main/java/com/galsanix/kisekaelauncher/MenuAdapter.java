/*
 * Supplies menu rows to a list: each constructor fills a fixed list of label and icon entries, and
 * getView inflates or recycles a row, binding the entry's label and left icon to it. The
 * constructor with the byte argument lists only the first two entries; the plain form lists all
 * six.
 */
package com.galsanix.kisekaelauncher;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsanix.kisekaetouch.DialogResourceIds;
import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.kisekaetouch.StringIds2;

import java.util.ArrayList;

public final class MenuAdapter extends BaseAdapter {
    private final ArrayList items = new ArrayList();
    private final LayoutInflater inflater;

	/**
	 * The byte argument only selects this shorter list of two entries; its value is never read.
	 */
	public MenuAdapter(Launcher launcher, byte dummy) {
		super();
        this.inflater = (LayoutInflater) launcher.getSystemService("layout_inflater");
        Resources res = launcher.getResources();
        this.items.add(new MenuEntry(this, res, StringIds2.menuEntryLabel0, DialogResourceIds.menuEntryIcon0, 0));
        this.items.add(new MenuEntry(this, res, StringIds2.menuEntryLabel1, DialogResourceIds.menuEntryIcon1, 1));
	}

	public MenuAdapter(Launcher launcher) {
		super();
		this.inflater = (LayoutInflater) launcher.getSystemService("layout_inflater");
		Resources res = launcher.getResources();
		this.items.add(new MenuEntry(this, res, StringIds2.menuEntryLabel0, DialogResourceIds.menuEntryIcon0, 0));
		this.items.add(new MenuEntry(this, res, StringIds2.menuEntryLabel1, DialogResourceIds.menuEntryIcon1, 1));
		this.items.add(new MenuEntry(this, res, StringIds2.menuEntryLabel2, DialogResourceIds.menuEntryIcon2, 2));
		this.items.add(new MenuEntry(this, res, StringIds2.menuEntryLabel3, DialogResourceIds.menuEntryIcon3, 3));
		this.items.add(new MenuEntry(this, res, StringIds2.menuEntryLabel4, DialogResourceIds.menuEntryIcon4, 4));
		this.items.add(new MenuEntry(this, res, StringIds2.menuEntryLabel5, DialogResourceIds.menuEntryIcon5, 5));
	}

	/**
	 * Reuses convertView when the list passes one; otherwise inflates the row without attaching
	 * it, since the list adds it itself.
	 */
	public final View getView(int pos, View convertView, ViewGroup parent) {
		MenuEntry entry = (MenuEntry)this.getItem(pos);
		View convertView0 = convertView;
		if (convertView0 == null) {
			convertView0 = this.inflater.inflate(LayoutIds.menuItem, parent, false);
		}
		// The row layout's root must be a TextView, or this cast fails; the entry is stored as the
		// tag so it can be read back from the row.
		TextView view = (TextView)convertView0;
		view.setTag(entry);
		view.setText(entry.label);
		view.setCompoundDrawablesWithIntrinsicBounds(entry.icon, null, null, null);
		return convertView0;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int pos) {
		return this.items.get(pos);
	}

	/**
	 * Ids equal positions: row 3 has id 3.
	 */
	public final long getItemId(int pos) {
		return (long)pos;
	}
}

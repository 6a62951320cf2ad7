/*
 * Backs a list of three or four fixed settings rows, each a TextView that shows a SettingsItem
 * title. The first row's label depends on appInfo.isEnabled(). A fourth row, id 3, appears only
 * when LauncherConfig.isEnabled() is true. Ids run 0 to 3 in the order rows are added, so an id
 * always equals its position.
 */
package com.galsanix.settings;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsanix.kisekaelauncher.LauncherConfig;
import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.kisekaetouch.StringIds2;

import java.util.ArrayList;

final class SettingsAdapter extends BaseAdapter {
	final ApplicationList list;

	private final LayoutInflater inflater;

	/**
	 * Untyped list of SettingsItem objects; getItemId and getView cast each element back.
	 */
	private final ArrayList items = new ArrayList();

	public SettingsAdapter(ApplicationList activity, AppInfo appInfo) {
		this.list = activity;
		inflater = (LayoutInflater) list.getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Resources resources = list.getApplicationContext().getResources();
		if (appInfo.isEnabled()) {
			items.add(new SettingsItem(this, resources.getText(
					StringIds2.firstItemLabel), 0));
		} else {
			items.add(new SettingsItem(this, resources.getText(
					StringIds2.firstItemAltLabel), 0));
		}
		items.add(new SettingsItem(this, resources.getText(StringIds2.secondItemLabel),
      1));
		items.add(new SettingsItem(this, resources.getText(StringIds2.thirdItemLabel), 2));
		if (LauncherConfig.isEnabled()) {
			items.add(new SettingsItem(this, resources.getText(StringIds2.launcherItemLabel), 3));
		}
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Rows keep ids 0, 1, 2 and optionally 3 whichever first label is used, so callers can
		// switch on the id.
		return ((SettingsItem) items.get(position)).id;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final SettingsItem info = (SettingsItem) getItem(position);
		if (convertView == null) {
			// Inflates only when no recycled row is passed in; the cast below needs the layout's
			// root to be a TextView.
			convertView = inflater.inflate(LayoutIds.settingsListItem, parent, false);
		}
		final TextView temp = (TextView) convertView;
		temp.setText(info.title);
		return convertView;
	}
}

/*
 * Fixed row for SettingsAdapter: the title it shows, the id getItemId reports, and its adapter.
 */
package com.galsanix.settings;

public final class SettingsItem {
	final SettingsAdapter adapter;

	public final CharSequence title;

	public final int id;

	public SettingsItem(SettingsAdapter listAdapter, CharSequence name, int id) {
		this.adapter = listAdapter;
		this.title = name;
		this.id = id;
	}

}

/*
 * Caches one list row's group, check box and title views so AddonListAdapter can rebind the row
 * without searching for them again; item starts null and getView does not set it.
 */
package com.galsanix.kisekaelauncher;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

final class AddonViewHolder{
	AddonEntry2 item;
	ViewGroup group;
	CheckBox checkBox;
	TextView titleView;
	final AddonListAdapter adapter;
	
	public AddonViewHolder(AddonListAdapter adapter, ViewGroup group, CheckBox checkBox, TextView titleView){
		this.adapter = adapter;
		this.item = null;
		this.group = group;
		this.checkBox = checkBox;
		this.titleView = titleView;
	}

}

package com.galsanix.kisekaelauncher;

import android.view.View;

import com.galsanix.settings.AddonPreference;

final class CheckBoxClickListener implements View.OnClickListener {
	final AddonListAdapter adapter;
	final AddonViewHolder holder;
	
	CheckBoxClickListener(AddonListAdapter adapter, AddonViewHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View v) {
		// Runs even when the box is disabled, before the check below.
		adapter.list.changed = true;
		// The box has already toggled, and checked means shown, so the new flag is its
		// inverse.
		boolean disabled = !holder.checkBox.isChecked();
		
		if(!holder.checkBox.isEnabled()){
			return;
		}
		// Entries are matched by title, so all entries sharing a title change together. Disabled
		// names are stored with a trailing ';' each, e.g. "Clock;Weather;".
		String list = "";
		for(int num = 0; num < adapter.list.addons.size(); num++){
			AddonEntry2 entry = (AddonEntry2)adapter.list.addons.get(num);
			if(holder.titleView.getText().equals(entry.getTitle())){
				entry.setDisabled(disabled);
			}
			if(entry.isDisabled()){
				list += entry.getName() + ";";
			}
		}
		
		AddonPreference.setDisabledList(adapter.list.context, list);
		// addonNames is rebuilt after the list is saved.
		adapter.list.addonNames = AddonList.buildAddonList(adapter.list.context, adapter.list.addons);
	}
}

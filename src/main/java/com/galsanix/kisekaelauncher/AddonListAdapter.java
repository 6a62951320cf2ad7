/*
 * Binds AddonEntry2 items to list rows. getView inflates a new row and tags it with an
 * AddonViewHolder only when no recycled view is supplied. On every call it then copies the entry's
 * title, shown state and lock state into the holder's views. Fresh click, row-click and long-click
 * listeners are attached on each bind, so a recycled row's handlers always refer to the holder it
 * carries.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.kisekaetouch.ViewIds;

import java.util.ArrayList;

final class AddonListAdapter extends ArrayAdapter {
    final AddonList list;
    private LayoutInflater inflater;

    public AddonListAdapter(AddonList list, Context context, int resource, ArrayList items) {
        super(context, resource, items);
        this.list = list;
        this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(LayoutIds.addon_list_item, null);
            ViewGroup group = (ViewGroup)convertView.findViewById(ViewIds.addon_row);
            CheckBox checkBox = (CheckBox)convertView.findViewById(ViewIds.addon_check);
            TextView titleView = (TextView)convertView.findViewById(ViewIds.addon_title);
            AddonViewHolder holder = new AddonViewHolder(this, group, checkBox, titleView);
            convertView.setTag(holder);
        }
        AddonEntry2 item = (AddonEntry2)getItem(position);
        AddonViewHolder holder = (AddonViewHolder)convertView.getTag();
        // The box shows the inverse of isDisabled, so a checked box means the entry is shown.
        holder.checkBox.setChecked(!item.isDisabled());
        holder.titleView.setText(item.getTitle());
        // Entries whose name starts with "ThemeScreen" get a disabled box, which also makes
        // RowClickListener ignore taps on their rows.
        if(item.getName().startsWith("ThemeScreen")){
            holder.checkBox.setEnabled(false);
        } else {
            // Re-enabled explicitly because a recycled row may still carry the disabled box of a
            // ThemeScreen entry.
            holder.checkBox.setEnabled(true);
        }

        holder.checkBox.setOnClickListener(new CheckBoxClickListener(this, holder));
        holder.group.setOnClickListener(new RowClickListener(this, holder));
        // Returning true from the long-click handler consumes long presses on every row.
        convertView.setOnLongClickListener(new RowLongClickListener(this));
        return convertView;
        
    }
}

/*
 * Feeds AppEntry items into a list view, building each row from the appListItem layout. A row view
 * is inflated only when no recycled view is passed in. Its icon and label views are then looked up
 * once and kept in a ViewHolder set as the view's tag, so later binds skip findViewById.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.kisekaetouch.ViewIds;

final class AppListAdapter extends ArrayAdapter {
   final FixedLauncherAppList list;
   private LayoutInflater inflater;

   public AppListAdapter(FixedLauncherAppList list, Context context, int resource) {
      super(context, resource);
      this.list = list;
      this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      AppEntry entry = (AppEntry)this.getItem(position);
      if(convertView == null) {
         // Inflated without a parent, so the layout root's layout_* attributes have no parent to
         // apply against.
         convertView = this.inflater.inflate(LayoutIds.appListItem, (ViewGroup)null);
         ViewHolder holder = new ViewHolder(this);
         holder.icon = (ImageView)convertView.findViewById(ViewIds.appIcon);
         holder.label = (TextView)convertView.findViewById(ViewIds.appLabel);
         convertView.setTag(holder);
      }

      // Every row, new or recycled, gets the current entry's icon and title here, so a reused view
      // never keeps the previous entry's data.
      ViewHolder tag = (ViewHolder)convertView.getTag();
      tag.icon.setImageDrawable(entry.icon);
      tag.label.setText(entry.title);
      return convertView;
   }
}

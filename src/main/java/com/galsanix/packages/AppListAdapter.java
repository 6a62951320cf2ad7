/*
 * Draws each AppListItem row with its icon and label, reusing recycled rows through a holder kept
 * in the row's tag.
 */
package com.galsanix.packages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.kisekaetouch.ViewIds;

final class AppListAdapter
  extends ArrayAdapter<AppListItem>
{
  private LayoutInflater inflater;

  public AppListAdapter(AppList appList, Context context, int textViewResourceId)
  {
    super(context, textViewResourceId);
    // Looks up the layout inflater by its system service name.
    this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
    AppListItem item = getItem(position);
    View view;
    // Only a freshly inflated row looks up its child views; a recycled row must come from this
    // adapter so its tag holds an AppListViewHolder.
    if (convertView == null) {
      view = this.inflater.inflate(LayoutIds.appListItem, null);
      AppListViewHolder newHolder = new AppListViewHolder(this);
      newHolder.icon = ((ImageView)view.findViewById(ViewIds.appIcon));
      newHolder.label = ((TextView)view.findViewById(ViewIds.appLabel));
      view.setTag(newHolder);
    } else {
      view = convertView;
    }
    AppListViewHolder holder = (AppListViewHolder)view.getTag();
    holder.icon.setImageDrawable(item.icon);
    holder.label.setText(item.label);
    return view;
  }
}

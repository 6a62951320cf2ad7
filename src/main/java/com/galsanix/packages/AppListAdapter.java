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

/**
 * Binds each AppListItem's icon and label into recycled rows.
 */
final class AppListAdapter
  extends ArrayAdapter<AppListItem>
{
  private LayoutInflater inflater;

  public AppListAdapter(AppList appList, Context context, int textViewResourceId)
  {
    // The resource id only goes to super; getView always inflates appListItem itself.
    super(context, textViewResourceId);
    this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
  }

  /**
   * Inflates a row only when none is recycled and caches its views in a holder stored as the tag.
   * Recycled views must come from this adapter so that the tag is an AppListViewHolder.
   */
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    AppListItem localObject = (AppListItem)getItem(paramInt);
    View localView1;
    if (paramView == null) {
      localView1 = this.inflater.inflate(LayoutIds.appListItem, null);
      AppListViewHolder localViewHolder = new AppListViewHolder(this);
      localViewHolder.icon = ((ImageView)localView1.findViewById(ViewIds.appIcon));
      localViewHolder.label = ((TextView)localView1.findViewById(ViewIds.appLabel));
      localView1.setTag(localViewHolder);
    } else {
      localView1 = paramView;
    }
    AppListViewHolder localAppListViewHolder = (AppListViewHolder)localView1.getTag();
    localAppListViewHolder.icon.setImageDrawable(((AppListItem)localObject).icon);
    localAppListViewHolder.label.setText(((AppListItem)localObject).label);
    return localView1;
  }
}

/*
 * Binds IconItem rows: a formatted slot label, the theme's menu icon, and a button showing the
 * assigned app or a not-set text. Each row's views are looked up once and kept in an
 * IconListViewHolder in the tag. Each bind attaches a fresh IconListClickListener so the button
 * opens the picker for the item now shown.
 */
package com.galsanix.packages;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsanix.kisekaelauncher.IconUtil;
import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.kisekaetouch.ViewIds;

final class IconListAdapter extends ArrayAdapter<IconItem>
{
  final IconList iconList;
  private LayoutInflater inflater;

  public IconListAdapter(IconList iconList, Context context, int resource)
  {
    super(context, resource);
    this.iconList = iconList;
    this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
  }

  /**
   * Every view property is set on each bind, so a recycled row keeps nothing from its previous
   * item.
   */
  public final View getView(int position, View convertView, ViewGroup parent) {
    View view = null;
    IconItem item = getItem(position);
    Button button;
    TextView labelView;
    CharSequence format;
    Context context;
    IconListViewHolder holder;
    if (convertView == null) {
      view = this.inflater.inflate(LayoutIds.iconListItem, null);
      holder = new IconListViewHolder(this);
      holder.icon = ((ImageView)view.findViewById(ViewIds.iconImage));
      holder.label = ((TextView)view.findViewById(ViewIds.iconLabel));
      // The text size is set only on inflate, and recycled rows keep it.
      holder.label.setTextSize(18.0F);
      holder.button = ((Button)view.findViewById(ViewIds.iconButton));
      view.setTag(holder);
    }
    else {
      view = convertView;
    }
    holder = (IconListViewHolder)view.getTag();
    button = holder.button;
    button.setFocusable(true);
    labelView = holder.label;
    format = this.iconList.getResources().getText(StringIds2.iconLabelFormat);
    // The slot label is placed into the iconLabelFormat string.
    labelView.setText(String.format((String)format, item.label));
    if (item.menuIcon != null)
      holder.icon.setImageDrawable(item.menuIcon);
    else
      holder.icon.setImageDrawable(null);
    // An empty or missing app label counts as unassigned.
    if ((item.appLabel != null) && (item.appLabel.length() > 0))
      holder.button.setText(item.appLabel);
    else
      holder.button.setText(StringIds2.notSet);
    if (item.appIcon != null) {
      // The icon is sized from the button's line height plus 10, so a 40 pixel line asks for 50.
      Drawable icon = IconUtil.normalizeIcon(item.appIcon, getContext(), holder.button.getLineHeight() + 10);
      holder.button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }
    else {
      // Clearing is needed because a recycled button may still hold the previous row's icon.
      holder.button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }
    context = getContext();
    // Replaced on every bind so the button acts for this position's item, not the one the row
    // showed before.
    button.setOnClickListener(new IconListClickListener(this, item, context));
    return view;
  }
}

/*
 * Binds launch-list rows: the key's label plus the assigned app's label and icon. The row's tag
 * holds the label TextView itself, while the app label view is looked up on each bind.
 */
package com.galsanix.packages;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galsanix.kisekaelauncher.IconUtil;
import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.kisekaetouch.ViewIds;

final class LaunchListAdapter
  extends ArrayAdapter<LaunchItem>
{
  private LayoutInflater inflater;

  public LaunchListAdapter(LaunchList launchList, Context context, int resource)
  {
    super(context, resource);
    this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
    View view = null;
    LaunchItem item = getItem(position);
    if (convertView == null) {
      view = this.inflater.inflate(LayoutIds.launchListItem, null);
      // The tag is the label view itself, not a holder object.
      view.setTag(view.findViewById(ViewIds.launchLabel));
    }
    else {
      view = convertView;
    }
    TextView labelView = (TextView)view.getTag();
    labelView.setText(item.label);
    TextView appLabelView = (TextView)view.findViewById(ViewIds.launchAppLabel);
    // An app line is shown only when the item has a non-empty app label.
    if ((appLabelView != null) && (item.appLabel != null) && (item.appLabel.length() > 0)) {
      appLabelView.setText(item.appLabel);
      if (item.icon != null) {
        // The icon is sized from the line height plus 10, so a 40 pixel line asks for 50.
        Drawable icon = IconUtil.normalizeIcon(item.icon, getContext(), appLabelView.getLineHeight() + 10);
        appLabelView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
      }
    } else {
      // Clears text and icon so a recycled row shows no earlier app.
      appLabelView.setText("");
      appLabelView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }
    return view;
  }
}

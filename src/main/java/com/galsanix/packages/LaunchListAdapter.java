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

/**
 * Rows show each store key's label and, when resolvable, the target app's label and icon.
 */
final class LaunchListAdapter
  extends ArrayAdapter<LaunchItem>
{
  private LayoutInflater inflater;

  public LaunchListAdapter(LaunchList launchList, Context context, int paramInt)
  {
    super(context, paramInt);
    this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    View localView = null;
    LaunchItem localLaunchItem = (LaunchItem)getItem(paramInt);
    if (paramView == null) {
      localView = this.inflater.inflate(LayoutIds.launchListItem, null);
      // The tag holds the launch label view itself rather than a holder; the cast below depends on
      // that.
      localView.setTag(localView.findViewById(ViewIds.launchLabel));
    }
    else {
      localView = paramView;
    }
    TextView textView1 = (TextView)localView.getTag();
    textView1.setText(localLaunchItem.label);
    // Looked up on every bind, since only the launch label is cached in the tag.
    TextView textView2 = (TextView)localView.findViewById(ViewIds.launchAppLabel);
    // A missing or empty app label clears text and icon, because recycled rows keep old ones. This
    // path requires launchAppLabel in the layout.
    if ((textView2 != null) && (localLaunchItem.appLabel != null) && (localLaunchItem.appLabel.length() > 0)) {
      textView2.setText(localLaunchItem.appLabel);
      if (localLaunchItem.icon != null) {
        // The size passed is the text line height plus 10, e.g. 30 gives 40.
        Drawable localDrawable = IconUtil.normalizeIcon(localLaunchItem.icon, getContext(), textView2.getLineHeight() + 10);
        textView2.setCompoundDrawablesWithIntrinsicBounds(localDrawable, null, null, null);
      }
    } else {
      textView2.setText("");
      textView2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }
    return localView;
  }
}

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

/**
 * Builds the icon list rows: slot label, theme icon, and a button showing the assigned app.
 */
final class IconListAdapter extends ArrayAdapter<IconItem>
{
  final IconList iconList;
  private LayoutInflater inflater;

  public IconListAdapter(IconList iconList, Context context, int paramInt)
  {
    super(context, paramInt);
    this.iconList = iconList;
    this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    View localView = null;
    IconItem localObject = (IconItem)getItem(paramInt);
    Button localButton;
    TextView localTextView2;
    CharSequence localCharSequence;
    Context localContext;
    IconListViewHolder localIconListViewHolder;
    if (paramView == null) {
      localView = this.inflater.inflate(LayoutIds.iconListItem, null);
      localIconListViewHolder = new IconListViewHolder(this);
      localIconListViewHolder.icon = ((ImageView)localView.findViewById(ViewIds.iconImage));
      localIconListViewHolder.label = ((TextView)localView.findViewById(ViewIds.iconLabel));
      // Text size is set only at inflation; recycled rows keep it.
      localIconListViewHolder.label.setTextSize(18.0F);
      localIconListViewHolder.button = ((Button)localView.findViewById(ViewIds.iconButton));
      localView.setTag(localIconListViewHolder);
    }
    else {
      localView = paramView;
    }
    localIconListViewHolder = (IconListViewHolder)localView.getTag();
    localButton = localIconListViewHolder.button;
    localButton.setFocusable(true);
    localTextView2 = localIconListViewHolder.label;
    // The format receives the slot label, as in AppList's info panel.
    localCharSequence = this.iconList.getResources().getText(StringIds2.iconLabelFormat);
    localTextView2.setText(String.format((String)localCharSequence, ((IconItem)localObject).label));
    // Both branches set the image, so a recycled row never keeps the previous item's theme icon.
    if (((IconItem)localObject).menuIcon != null)
      localIconListViewHolder.icon.setImageDrawable(((IconItem)localObject).menuIcon);
    else
      localIconListViewHolder.icon.setImageDrawable(null);
    // A null or empty app label shows the not-set text instead.
    if ((((IconItem)localObject).appLabel != null) && (((IconItem)localObject).appLabel.length() > 0))
      localIconListViewHolder.button.setText(((IconItem)localObject).appLabel);
    else
      localIconListViewHolder.button.setText(StringIds2.notSet);
    if (((IconItem)localObject).appIcon != null) {
      // The size passed is the button line height plus 10; a 30 line height gives 40.
      Drawable localDrawable = IconUtil.normalizeIcon(((IconItem)localObject).appIcon, getContext(), localIconListViewHolder.button.getLineHeight() + 10);
      localIconListViewHolder.button.setCompoundDrawablesWithIntrinsicBounds(localDrawable, null, null, null);
    }
    else {
      // Clears the old compound drawable, which a recycled button would otherwise keep.
      localIconListViewHolder.button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }
    localContext = getContext();
    // A new listener on every bind, so a recycled button acts on the item it now shows.
    localButton.setOnClickListener(new IconListClickListener(this, localObject, localContext));
    return localView;
  }
}

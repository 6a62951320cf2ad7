package com.galsanix.packages;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.galsanix.kisekaetouch.StringIds2;

final class IconListClickListener
	implements View.OnClickListener
{
	final IconListAdapter adapter;
	final IconItem item;
	final Context context;

	IconListClickListener(IconListAdapter iconListAdapter, IconItem iconItem, Context context2)
	{
		adapter = iconListAdapter;
		item = iconItem;
		context = context2;
	}

	/**
	 * Warns when the theme has no icon for this slot, but still opens AppList. The current package
	 * and class go along so the assigned app can be shown; nulls show none.
	 */
	public final void onClick(View paramView) {
		if (item.menuIcon == null)
			Toast.makeText(context, StringIds2.noThemeIcon, Toast.LENGTH_SHORT).show();
		Intent localIntent = new Intent(context, AppList.class);
		localIntent.putExtra("appName", item.name);
		localIntent.putExtra("type", "normal");
		localIntent.putExtra("IconList", true);
		localIntent.putExtra("pkg", item.packageName);
		localIntent.putExtra("cls", item.className);
		adapter.iconList.startActivityForResult(localIntent, 1);
	}
}

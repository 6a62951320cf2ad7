/*
 * Opens the app picker in icon-list mode for one slot, passing the slot name and the assigned
 * package and class. The type is always "normal", so the picker shows every launcher activity with
 * no reset button.
 */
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

	public final void onClick(View view) {
		// Only a warning: the picker still opens when the theme has no icon for this slot.
		if (item.menuIcon == null)
			Toast.makeText(context, StringIds2.noThemeIcon, Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(context, AppList.class);
		intent.putExtra("appName", item.name);
		intent.putExtra("type", "normal");
		intent.putExtra("IconList", true);
		intent.putExtra("pkg", item.packageName);
		intent.putExtra("cls", item.className);
		// Request code 1 is the one IconList.onActivityResult checks before reloading.
		adapter.iconList.startActivityForResult(intent, 1);
	}
}

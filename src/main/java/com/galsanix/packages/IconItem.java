/*
 * One icon-list row: the slot name and its label, the theme's menu icon, and the assigned app's
 * label, icon, package and class. Any of the last five may be null when nothing matched.
 */
package com.galsanix.packages;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

final class IconItem
{
	final IconList iconList;
	public String name;
	public String label;
	public Drawable menuIcon;
	public String appLabel;
	public Drawable appIcon;
	public String packageName;
	public String className;

	public IconItem(IconList iconList2, IconEntry entry, Resources resources, Drawable drawable, String string, Drawable appIcon, String packageName, String className)
	{
		iconList = iconList2;
		this.name = entry.name;
		// The label is resolved once here from the entry's resource id.
		this.label = resources.getString(entry.labelId);
		this.menuIcon = drawable;
		this.appLabel = string;
		this.appIcon = appIcon;
		this.packageName = packageName;
		this.className = className;
	}
}

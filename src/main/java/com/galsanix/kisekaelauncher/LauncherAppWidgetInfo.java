/*
 * Describes a placed widget as a launcher item, keeping its widget ID and host view and adding the
 * ID to the stored column values.
 */
package com.galsanix.kisekaelauncher;

import android.appwidget.AppWidgetHostView;
import android.content.ContentValues;

/**
 * ウィジットの情報です。
 * 
 *
 */
final class LauncherAppWidgetInfo extends ItemInfo {
	/**
	 * ウィジットのホストビューです。
	 */
	AppWidgetHostView hostView;
	/**
	 * ウィジットのIDです。
	 */
	int appWidgetId;
	
	@Override
	final void toContentValues(final ContentValues contentvalues) {
		// The superclass writes the common item fields first, and only appWidgetId is added here.
		super.toContentValues(contentvalues);
		contentvalues.put("appWidgetId", Integer.valueOf(appWidgetId));
	}
	
	LauncherAppWidgetInfo(final int i) {
		hostView = null;
		itemType = 4;
		appWidgetId = i;
	}
	
	@Override
	public final String toString() {
		return Integer.toString(appWidgetId);
	}
	
}

/*
 * Hosts app widgets under host ID 1024 and creates each widget view as a
 * LauncherAppWidgetHostView, so the launcher's own view subclass handles them.
 */
package com.galsanix.kisekaelauncher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

/**
 * ウィジットのホストです。
 * 
 *
 */
public final class LauncherAppWidgetHost extends AppWidgetHost {
	public LauncherAppWidgetHost(final Context context) {
		super(context, 1024);
	}
	
	@Override
	protected final AppWidgetHostView onCreateView(final Context context, final int i, final AppWidgetProviderInfo appwidgetproviderinfo) {
		return new LauncherAppWidgetHostView(context);
	}
}

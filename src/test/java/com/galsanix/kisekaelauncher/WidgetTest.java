/*
 * Checks that a widget chosen from the launcher's menu is put on a workspace page and is found
 * again in a fresh process. The test registers a provider with the shadow AppWidgetManager, opens
 * the menu with the menu key and clicks the dialog's second row. It then answers the pick request
 * by binding the id it carries and returning that id as the result. widgets scans every workspace
 * page for AppWidgetHostView children, and after newProcess and a second start the same id must be
 * among them.
 */
package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The menu's widget row places the picked widget, which comes back after a restart. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	@Test
	public void aPickedWidgetIsPlacedAndKeptAfterARestart() {
		LauncherTestSupport.newProcess();
		AppWidgetProviderInfo clock = new AppWidgetProviderInfo();
		clock.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
		// A minimum of 1 by 1 keeps the size the launcher has to find room for as small as
		// possible.
		clock.minWidth = 1;
		clock.minHeight = 1;
		AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
		shadowOf(manager).addInstalledProvider(clock);
		Launcher launcher = LauncherTestSupport.start().get();

		launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		// Row index 1 of the menu dialog is the widget entry; clicking it starts the pick request
		// read on the next line.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
		// The launcher must send the pick with request code 9, and receiveResult below delivers
		// the answer against this same intent.
		assertEquals(9, pick.requestCode);
		int widgetId = pick.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		// The id is bound to the provider before the result arrives, so the provider is attached
		// by the time the launcher places the view.
		shadowOf(manager).bindAppWidgetId(widgetId, clock.provider);
		shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
		assertEquals(1, widgets(launcher).size());

		LauncherTestSupport.newProcess();
		List<AppWidgetHostView> kept = widgets(LauncherTestSupport.start().get());
		assertEquals(1, kept.size());
		assertEquals(widgetId, kept.get(0).getAppWidgetId());
	}

	/**
	 * Collects host views in page order, then in child order, and casts every workspace child to
	 * CellLayout; a widget nested deeper inside a page is not counted.
	 */
	private static List<AppWidgetHostView> widgets(Launcher launcher) {
		List<AppWidgetHostView> found = new ArrayList<>();
		for (int p = 0; p < launcher.workspace.getChildCount(); p++) {
			CellLayout page = (CellLayout) launcher.workspace.getChildAt(p);
			for (int i = 0; i < page.getChildCount(); i++) {
				if (page.getChildAt(i) instanceof AppWidgetHostView) {
					found.add((AppWidgetHostView) page.getChildAt(i));
				}
			}
		}
		return found;
	}
}

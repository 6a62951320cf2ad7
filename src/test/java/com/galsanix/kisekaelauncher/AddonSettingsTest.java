package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import com.galsanix.kisekaetouch.R;
import com.galsanix.settings.AddonDialog;
import com.galsanix.settings.AddonPreference;
import com.galsanix.settings.AddonScreenAxisPreference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The add-on settings, from the pager's buttons: the sheet grid and the sheet colour are saved and shown by the pager. */
@RunWith(RobolectricTestRunner.class)
public class AddonSettingsTest {
	@Test
	public void theSheetGridAndColourAreSavedAndTheSheetsShowThem() {
		LauncherTestSupport.newProcess();
		Launcher launcher = LauncherTestSupport.start().get();
		AddonView pager = launcher.addonView;
		launcher.addonActionButton.performClick();
		LauncherTestSupport.idleUntil(pager::isShown);
		AddonCell left = (AddonCell) pager.cells.get(0);

		// The settings button opens the add-on settings; a touch on the grid's corner picks 3 by 3.
		left.findViewById(R.id.addon_preference_button).performClick();
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		AddonPreference settings = Robolectric.buildActivity(AddonPreference.class, intent).setup().get();
		PreferenceScreen screen = settings.getPreferenceScreen();
		AddonScreenAxisPreference grid = (AddonScreenAxisPreference) screen.getPreference(1);
		grid.performClick(screen);
		AlertDialog dialog = (AlertDialog) grid.getDialog();
		View corner = (View) dialog.findViewById(12).getParent().getParent();
		long t = SystemClock.uptimeMillis();
		corner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		LauncherTestSupport.idle();
		assertArrayEquals(new int[] {3, 3}, AddonPreference.getDesktopAxis(launcher));
		// The sheets load anew with the new grid.
		LauncherTestSupport.idleUntil(() -> pager.cells.size() == 4 && pager.cells.get(0) != left);
		CellLayout sheet = ((AddonCell) pager.cells.get(0)).getCellLayout();
		LauncherTestSupport.idle();
		int[] cell = new int[2];
		sheet.cellToPixel(1, 1, cell);
		assertEquals(sheet.getWidth() / 3, cell[0]);

		// The colour button: the white tile and a new transparency.
		((AddonCell) pager.cells.get(0)).findViewById(R.id.addon_dialog_button).performClick();
		AddonDialog colours = (AddonDialog) ShadowDialog.getLatestDialog();
		ViewGroup tiles = (ViewGroup) ((ViewGroup) colours.findViewById(R.id.tile_group)).getChildAt(0);
		tiles.getChildAt(1).performClick();
		((SeekBar) colours.findViewById(R.id.alpha_seekbar)).setProgress(200);
		colours.findViewById(R.id.ok_button).performClick();
		assertArrayEquals(new String[] {"white", "white"}, AddonPreference.getSheetColors(launcher));
		assertEquals(200, AddonPreference.getSheetAlpha(launcher));
		for (Object each : pager.cells) {
			android.graphics.drawable.Drawable back = ((AddonCell) each).findViewById(R.id.addonBackground).getBackground();
			assertEquals(R.drawable.addon_sample_screen_bg_white, shadowOf(back).getCreatedFromResId());
			assertEquals(200, back.getAlpha());
		}
	}

	/** A long press on a sheet's title renames it (dialog 6); an empty name is refused; the name stays over a restart. */
	@Test
	public void theSheetTitleRenamesTheSheetAndKeepsTheName() {
		LauncherTestSupport.newProcess();
		Launcher launcher = LauncherTestSupport.start().get();
		launcher.addonActionButton.performClick();
		LauncherTestSupport.idleUntil(launcher.addonView::isShown);
		android.widget.TextView title = ((AddonCell) launcher.addonView.cells.get(0)).findViewById(R.id.addon_title);
		assertEquals("LeftScreen", title.getText().toString());
		for (String name : new String[] {"", "Games"}) {
			title.performLongClick();
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			((android.widget.EditText) dialog.findViewById(R.id.addonNameInput)).setText(name);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			LauncherTestSupport.idle();
			assertEquals(name.isEmpty() ? "LeftScreen" : name, title.getText().toString());
		}

		LauncherTestSupport.newProcess();
		AddonCell again = (AddonCell) LauncherTestSupport.start().get().addonView.cells.get(0);
		assertEquals("Games", ((android.widget.TextView) again.findViewById(R.id.addon_title)).getText().toString());
	}

	/**
	 * The add-on list saves the hidden sheets and reserves the reload that the pager takes; the
	 * release configuration (no add-on list entry in the settings) does not apply the list.
	 */
	@Test
	public void theAddonListSavesHiddenSheetsAndThePagerReloads() {
		LauncherTestSupport.newProcess();
		Launcher launcher = LauncherTestSupport.start().get();
		Object before = launcher.addonView.cells.get(0);
		org.robolectric.android.controller.ActivityController<AddonList> list = Robolectric.buildActivity(AddonList.class).setup();
		android.widget.ListView rows = list.get().findViewById(R.id.addon_list_view);
		rows.measure(0, 0);
		rows.layout(0, 0, 320, 2000);
		// The rows: LeftScreen, RightScreen, memo.html, news.url.
		rows.getChildAt(1).findViewById(R.id.addon_check).performClick();
		assertEquals("RightScreen;", android.preference.PreferenceManager.getDefaultSharedPreferences(launcher)
				.getString("exscreen.disabled_list", null));
		list.pause().stop().destroy();
		LauncherTestSupport.idleUntil(() -> launcher.addonView.cells.size() == 4 && launcher.addonView.cells.get(0) != before);
	}
}

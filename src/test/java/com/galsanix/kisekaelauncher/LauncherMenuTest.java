/*
 * Robolectric tests for the launcher's menu, opened by a MENU key-up and driven through its
 * AlertDialog rows by index. They cover adding a named folder, the wallpaper row that shows the
 * theme's runtime view and keeps it shown after a restart, and the HOME intent returning to the
 * start screen. They also cover the settings row, whose result rebuilds the desktop with the
 * screen count saved in preferences. Each test begins in a new process, so no state from an
 * earlier test carries over.
 */
package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.KeyEvent;
import android.widget.EditText;
import com.galsanix.kisekaetouch.ViewIds;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher menu: its first row makes a named folder on the current page, its wallpaper row shows or hides the theme. */
@RunWith(RobolectricTestRunner.class)
public class LauncherMenuTest {
	@Before
	public void setUp() {
		LauncherTestSupport.newProcess();
	}

	@Test
	public void theMenuKeysAddRowAsksANameAndPlacesTheSavedFolder() {
		Launcher launcher = LauncherTestSupport.start().get();
		launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The menu has six rows; the tests click rows 0, 3 and 5 by position.
		assertEquals(6, menu.getListView().getAdapter().getCount());
		shadowOf(menu).clickOnItem(0);

		AlertDialog name = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) name.findViewById(ViewIds.name_input)).setText("Games");
		name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		LauncherTestSupport.idle();

		CellLayout page = launcher.getCurrentLayout();
		// Keeps the last FolderIcon on the page; it is null if the folder was not placed.
		FolderIcon icon = null;
		for (int i = 0; i < page.getChildCount(); i++) {
			if (page.getChildAt(i) instanceof FolderIcon) {
				icon = (FolderIcon) page.getChildAt(i);
			}
		}
		assertEquals("Games", icon.getText().toString());
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherModel.getContentUri(),
				null, "itemType=? AND title=?", new String[] {"2", "Games"}, null)) {
			assertEquals(1, c.getCount());
		}
	}

	@Test
	public void theWallpaperRowShowsTheThemesScreensAndTheNextStartKeepsThemShown() {
		Launcher launcher = LauncherTestSupport.start().get();
		launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		// Row 3 is the wallpaper row; after it, runtimeView must be visible.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(3);
		assertEquals(android.view.View.VISIBLE, launcher.runtimeView.getVisibility());

		LauncherTestSupport.newProcess();
		Launcher again = LauncherTestSupport.start().get();
		// The restarted launcher's surface is created by hand before the check, so the kept
		// setting can take effect.
		again.runtimeView.surfaceCreated(again.runtimeView.getHolder());
		assertEquals(android.view.View.VISIBLE, again.runtimeView.getVisibility());
	}

	@Test
	public void theHomeKeyBringsTheStartScreenBack() {
		android.content.Intent home = new android.content.Intent(android.content.Intent.ACTION_MAIN)
				.addCategory(android.content.Intent.CATEGORY_HOME);
		org.robolectric.android.controller.ActivityController<Launcher> controller = LauncherTestSupport.start();
		Launcher launcher = controller.get();
		int start = launcher.workspace.getCurrentScreen();
		// Moves away from the start screen, picking whichever of 0 and 1 it is not on.
		launcher.workspace.setCurrentScreen(start == 0 ? 1 : 0);
		controller.newIntent(home);
		// Twenty rounds of idling and computeScroll step the scroll back to the start screen until
		// it settles.
		for (int i = 0; i < 20; i++) {
			LauncherTestSupport.idle();
			launcher.workspace.computeScroll();
		}
		assertEquals(start, launcher.workspace.getCurrentScreen());
	}

	@Test
	public void theSettingsRowsResultRebuildsTheDesktopAsTheSettingsSay() {
		android.content.ComponentName mail = new android.content.ComponentName("com.example.mail", "com.example.mail.Main");
		LauncherTestSupport.installLaunchable(mail);
		// Mail is saved on screen 1, so it only appears once the desktop has a second page.
		LauncherTestSupport.saveShortcut("Mail", new android.content.Intent().setComponent(mail), 1, 0, 0);
		Launcher launcher = LauncherTestSupport.start().get();
		launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(5);
		org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(launcher).getNextStartedActivityForResult();
		// The settings screen is started for a result with request code 10.
		assertEquals(10, settings.requestCode);

		// The screen count is changed in preferences as if from the settings screen; even a
		// RESULT_CANCELED result then rebuilds the desktop.
		com.galsanix.settings.KisekaePreference.setDesktopScreens(launcher, 2);
		shadowOf(launcher).receiveResult(settings.intent, android.app.Activity.RESULT_CANCELED, null);
		// The test waits until the second page shows Mail, then checks that the workspace has two
		// pages.
		LauncherTestSupport.idleUntil(() -> !LauncherTestSupport.shortcuts((CellLayout) launcher.workspace.getChildAt(1)).isEmpty());
		assertEquals(2, launcher.workspace.getChildCount());
	}
}

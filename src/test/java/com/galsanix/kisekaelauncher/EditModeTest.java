/*
 * A Robolectric test of the launcher's edit mode, run under LauncherApplication. It saves the same
 * Note shortcut on desktop screen 0 and on screen value 101. The test starts the launcher, creates
 * the runtime surface by hand and waits for theme resources, then turns on edit mode from the
 * menu's third row. A tap on the desktop copy opens a rename dialog whose result is checked in the
 * view and the database. A tap on the dock copy leads to the theme icon picker, whose choice is
 * saved with iconType 1 and then shown as a custom icon.
 */
package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.EditText;
import com.galsanix.kisekaetouch.ViewIds;
import com.galsanix.util.ResourceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** In edit mode (the menu's edit row) a tap renames a desktop shortcut, and gives a dock shortcut a theme icon. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class EditModeTest {
	private static final ComponentName NOTE = new ComponentName("com.example.note", "com.example.note.Main");

	@Test
	public void editModeTapsRenameAShortcutAndGiveADockShortcutAThemeIcon() {
		LauncherTestSupport.newProcess();
		LauncherTestSupport.developmentOptions();
		LauncherTestSupport.installLaunchable(NOTE);
		LauncherTestSupport.saveShortcut("Note", new Intent().setComponent(NOTE), 0, 0, 0);
		// Screen 101 is turned into the stored screen by Launcher.getNativeScreen when the dock's
		// row is queried below.
		LauncherTestSupport.saveShortcut("Note", new Intent().setComponent(NOTE), 101, 1, 0);
		Launcher launcher = LauncherTestSupport.start().get();
		// surfaceCreated is called directly on the runtime view's holder; the test then polls
		// ResourceManager.isLoaded before opening the menu.
		launcher.runtimeView.surfaceCreated(launcher.runtimeView.getHolder());
		LauncherTestSupport.idleUntil(ResourceManager::isLoaded);
		launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		// Menu row index 2 switches edit mode on, so the later taps edit instead of launching.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);

		BubbleTextView desktop = LauncherTestSupport.shortcuts((CellLayout) launcher.workspace.getChildAt(0)).get(0);
		desktop.performClick();
		AlertDialog rename = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) rename.findViewById(ViewIds.shortcutNameInput)).setText("Notes");
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the rename's database write finish before it is queried.
		LauncherTestSupport.idle();
		assertEquals("Notes", desktop.getText().toString());
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherModel.getContentUri(),
				null, "title=?", new String[] {"Notes"}, null)) {
			// Exactly one row titled Notes: the dock's Note keeps its old title.
			assertEquals(1, c.getCount());
		}

		BubbleTextView dock = LauncherTestSupport.shortcuts(launcher.fixedLauncherCells).get(0);
		dock.performClick();
		// The slot dialog's third row opens the picker of the theme's shortcut icons.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
		AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		AdapterView icons = (AdapterView) picker.findViewById(ViewIds.shortcut_icon_selector);
		// A real row view from the adapter is passed, so a listener that reads the clicked view
		// gets one.
		icons.performItemClick(icons.getAdapter().getView(0, null, icons), 0, 0);
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherModel.getContentUri(),
				null, "screen=? AND iconType=1", new String[] {Integer.toString(Launcher.getNativeScreen(101))}, null)) {
			assertEquals(1, c.getCount());
		}
		// The empty check comes first because the dock is reloaded, and get(0) on an empty list
		// would throw while it is rebuilt.
		LauncherTestSupport.idleUntil(() -> !LauncherTestSupport.shortcuts(launcher.fixedLauncherCells).isEmpty()
				&& ((ShortcutInfo2) LauncherTestSupport.shortcuts(launcher.fixedLauncherCells).get(0).getTag()).customIcon);
	}
}

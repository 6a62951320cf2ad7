/*
 * Robolectric tests for folders saved straight into the launcher database before the launcher
 * starts. The first test opens a folder from its desktop icon and launches its one shortcut. It
 * then sends a package-removed broadcast and checks that the shortcut leaves both the open
 * folder's grid and the database, and that a tap on the title closes the folder. The second test
 * long-presses the title to rename it, and checks the icon text and the saved row.
 */
package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.GridView;
import com.galsanix.kisekaetouch.ViewIds;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A saved folder opens from its icon with its shortcuts, which launch and leave when uninstalled; its title closes it. */
@RunWith(RobolectricTestRunner.class)
public class FolderTest {
	private static final ComponentName CLOCK = new ComponentName("com.example.clock", "com.example.clock.Main");

	@Before
	public void setUp() {
		LauncherTestSupport.newProcess();
		// Clock must resolve as an activity so the saved shortcut is loaded and can be started.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(CLOCK);
	}

	@Test
	public void tappingAFolderOpensItsItemsWhichLaunchAndLeaveWhenUninstalled() {
		FolderInfo folder = new FolderInfo();
		folder.title = "Tools";
		// The folder is saved first because its itemId, read after the save, is the container the
		// Clock shortcut is stored under.
		LauncherModel.addItemToDatabase(RuntimeEnvironment.getApplication(), folder, -100L, 0, 2, 2);
		ShortcutInfo2 clock = new ShortcutInfo2();
		clock.title = "Clock";
		clock.setActivity(CLOCK);
		// Clock sits at cell 0,0 inside the folder, with screen 0 for its row.
		LauncherModel.addItemToDatabase(RuntimeEnvironment.getApplication(), clock, folder.itemId, 0, 0, 0);
		Launcher launcher = LauncherTestSupport.start().get();

		CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
		// The loop keeps the last FolderIcon on the page; if there is none, icon stays null and
		// the text check throws.
		FolderIcon icon = null;
		for (int i = 0; i < page.getChildCount(); i++) {
			if (page.getChildAt(i) instanceof FolderIcon) {
				icon = (FolderIcon) page.getChildAt(i);
			}
		}
		assertEquals("Tools", icon.getText().toString());
		icon.performClick();

		Folder open = launcher.workspace.getOpenFolder();
		GridView items = (GridView) open.findViewById(ViewIds.folder_content);
		assertEquals(1, items.getAdapter().getCount());
		// A null view and position 0 start the folder's only item.
		items.performItemClick(null, 0, 0);
		assertEquals(CLOCK, shadowOf(launcher).getNextStartedActivity().getComponent());

		// The uninstalled app leaves the open folder and the database.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeActivity(CLOCK);
		// The broadcast's data is a package: URI holding just the package name, which is how the
		// removed app is identified.
		launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + CLOCK.getPackageName())));
		LauncherTestSupport.idle();
		// The same grid's adapter is read again, so the removal must update the folder that is
		// already open.
		assertEquals(0, items.getAdapter().getCount());
		try (Cursor c = launcher.getContentResolver().query(LauncherModel.getContentUri(), null,
				"container=?", new String[] {String.valueOf(folder.itemId)}, null)) {
			assertEquals(0, c.getCount());
		}

		// A plain click on the title closes the folder, unlike the long press in the rename test.
		open.findViewById(ViewIds.folder_title).performClick();
		assertNull(launcher.workspace.getOpenFolder());
	}

	@Test
	public void renamingAFolderSavesAndShowsTheNewName() {
		FolderInfo folder = new FolderInfo();
		folder.title = "Tools";
		LauncherModel.addItemToDatabase(RuntimeEnvironment.getApplication(), folder, -100L, 0, 1, 1);
		Launcher launcher = LauncherTestSupport.start().get();
		launcher.setWorkspaceIdle(false);
		CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
		FolderIcon icon = null;
		for (int i = 0; i < page.getChildCount(); i++) {
			if (page.getChildAt(i) instanceof FolderIcon) {
				icon = (FolderIcon) page.getChildAt(i);
			}
		}
		icon.performClick();
		// A long press on the open folder's title brings up the rename dialog.
		launcher.workspace.getOpenFolder().findViewById(ViewIds.folder_title).performLongClick();

		android.app.AlertDialog rename = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
		((android.widget.EditText) rename.findViewById(ViewIds.folderNameInput)).setText("Games");
		rename.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		LauncherTestSupport.idle();

		assertEquals("Games", icon.getText().toString());
		try (android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
				LauncherModel.getContentUri(), null, "itemType=? AND title=?", new String[] {"2", "Games"}, null)) {
			assertEquals(1, c.getCount());
		}
	}
}

/*
 * Drives the launcher's add-on pager under Robolectric to check shortcuts on the RightScreen
 * sheet. Each test saves a shortcut through LauncherTestSupport and starts a new process, so the
 * sheet is built from stored rows. It then opens the pager and sends touches through the drag
 * layer with one shared down time. Results are checked on the sheet's views and in the rows that
 * savedCells reads back from the content provider.
 */
package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.galsanix.kisekaetouch.StringIds2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shortcut sheets of the add-on pager: a shortcut there moves, is copied and goes with its app. */
@RunWith(RobolectricTestRunner.class)
public class AddonShortcutTest {
	/**
	 * Registered as an activity so the launcher sees the shortcut's app as installed; removing its
	 * package later drives the removal checks.
	 */
	private static final ComponentName MAPS = new ComponentName("com.example.maps", "com.example.maps.Main");
	/**
	 * Set by each ACTION_DOWN and reused by the MOVE and UP events after it; an event sent before
	 * any DOWN carries 0.
	 */
	private long downTime;

	private void touch(Launcher launcher, int action, int x, int y) {
		if (action == MotionEvent.ACTION_DOWN) {
			// MotionEvent ties the events of one gesture together by their down time, so only a
			// DOWN refreshes it.
			downTime = SystemClock.uptimeMillis();
		}
		// The coordinates are window pixels, which callers get from getLocationInWindow plus a 5
		// px inset that lands inside the target.
		launcher.dragLayer.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	/** A new start of the launcher with Maps saved at RightScreen's first cell. */
	private static Launcher startWithMapsOnRightScreen() {
		// The shortcut is saved after a first start, and the second newProcess and start reload
		// it, so the test sees what the model reads back from storage.
		LauncherTestSupport.newProcess();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(MAPS);
		LauncherTestSupport.start();
		LauncherTestSupport.saveShortcut("Maps", new Intent().setComponent(MAPS), AddonView.indexOf("RightScreen"), 0, 0);
		LauncherTestSupport.newProcess();
		return LauncherTestSupport.start().get();
	}

	/** Opens the add-on pager on RightScreen's sheet. */
	private static CellLayout openRightScreen(Launcher launcher) {
		launcher.addonActionButton.performClick();
		// The button shows the pager after further looper work, so the test runs the looper until
		// the pager is shown before it scrolls.
		LauncherTestSupport.idleUntil(launcher.addonView::isShown);
		launcher.addonView.scrollToCell(1);
		// Runs the work queued by the scroll before the sheet is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return launcher.addonView.getCellLayout(AddonView.indexOf("RightScreen"));
	}

	/** The cells of RightScreen's shortcuts in the database, "x,y" each. */
	private static String savedCells() {
		StringBuilder out = new StringBuilder();
		// Sorting by cellX lists the cells left to right; for example, a copy at 0,0 and Maps at
		// 2,3 give "0,0 2,3".
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherModel.getContentUri(),
				null, "screen=21", null, "cellX")) {
			while (c.moveToNext()) {
				out.append(c.getInt(c.getColumnIndexOrThrow("cellX"))).append(',').append(c.getInt(c.getColumnIndexOrThrow("cellY"))).append(' ');
			}
		}
		// The trim drops the trailing space, so no rows give "".
		return out.toString().trim();
	}

	@Test
	public void aShortcutOnRightScreenMovesIsCopiedAndLeavesWithItsApp() throws Exception {
		Launcher launcher = startWithMapsOnRightScreen();
		LauncherTestSupport.enterTouchMode(launcher);
		CellLayout sheet = openRightScreen(launcher);
		// Maps is the only shortcut on the sheet, so it is child 0.
		View maps = sheet.getChildAt(0);

		// A long press drags it to cell 2,3.
		int[] at = new int[2];
		int[] cell = new int[2];
		maps.getLocationInWindow(at);
		// The DOWN gives the drag layer a gesture start before onLongClick begins the drag.
		touch(launcher, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5);
		launcher.onLongClick(maps);
		sheet.getLocationInWindow(at);
		// cellToPixel gives the cell's offset inside the sheet; adding the sheet's window position
		// gives the window point of the drop.
		sheet.cellToPixel(2, 3, cell);
		touch(launcher, MotionEvent.ACTION_MOVE, at[0] + cell[0] + 5, at[1] + cell[1] + 5);
		touch(launcher, MotionEvent.ACTION_UP, at[0] + cell[0] + 5, at[1] + cell[1] + 5);
		LauncherTestSupport.idle();
		// The view's layout params and the saved row are both checked, so the move must reach the
		// view and the database.
		CellLayout.LayoutParams lp = (CellLayout.LayoutParams) maps.getLayoutParams();
		assertEquals(2, lp.cellX);
		assertEquals(3, lp.cellY);
		assertEquals("2,3", savedCells());

		// The item menu's copy goes to the sheet's first free cell.
		touch(launcher, MotionEvent.ACTION_DOWN, at[0] + cell[0] + 5, at[1] + cell[1] + 5);
		launcher.onLongClick(maps);
		// The long press above opens the shortcut menu, and its item_action entry is clicked; the
		// UP that follows ends the touch gesture.
		DragAndDropTest.findText(launcher.shortcutMenu, launcher.getString(StringIds2.item_action)).performClick();
		touch(launcher, MotionEvent.ACTION_UP, at[0] + cell[0] + 5, at[1] + cell[1] + 5);
		assertEquals(2, sheet.getChildCount());
		// The copy gets 0,0 because Maps had already moved off that cell to 2,3.
		assertEquals("0,0 2,3", savedCells());

		// Both go when the app is removed.
		shadowOf(launcher.getPackageManager()).removePackage(MAPS.getPackageName());
		launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + MAPS.getPackageName())));
		LauncherTestSupport.idle();
		assertEquals(0, sheet.getChildCount());
		assertEquals("", savedCells());
	}

	@Test
	public void aCopyGoesToACellThatAnUninstalledAppLeftFree() throws Exception {
		// Notes sits at 2,3 and Maps at 0,0, so the first copy of Notes takes 1,0 and the removal
		// of Maps then frees 0,0 for the second copy.
		ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
		LauncherTestSupport.newProcess();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(MAPS);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(notes);
		LauncherTestSupport.start();
		LauncherTestSupport.saveShortcut("Maps", new Intent().setComponent(MAPS), AddonView.indexOf("RightScreen"), 0, 0);
		LauncherTestSupport.saveShortcut("Notes", new Intent().setComponent(notes), AddonView.indexOf("RightScreen"), 2, 3);
		LauncherTestSupport.newProcess();
		Launcher launcher = LauncherTestSupport.start().get();
		CellLayout sheet = openRightScreen(launcher);
		// Child 1 is taken as Notes, the second of the two shortcuts loaded from storage.
		ShortcutInfo2 notesItem = (ShortcutInfo2) sheet.getChildAt(1).getTag();

		launcher.addShortcut(notesItem, null);
		shadowOf(launcher.getPackageManager()).removePackage(MAPS.getPackageName());
		launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + MAPS.getPackageName())));
		LauncherTestSupport.idle();
		// The second copy takes the cell Maps left, not the first copy's.
		launcher.addShortcut(notesItem, null);
		// Sorted by cellX, the cells are 0,0 for the second copy, 1,0 for the first copy and 2,3
		// for Notes.
		assertEquals("0,0 1,0 2,3", savedCells());
	}

	@Test
	public void aTapAfterASlowDragStartsTheShortcut() throws Exception {
		// A 40 px drag held past the pager's time limit is sent first; the tap after it must still
		// reach Maps and start its activity.
		Launcher launcher = startWithMapsOnRightScreen();
		View maps = openRightScreen(launcher).getChildAt(0);

		// A drag down that lasts past the pager's 500 ms.
		touch(launcher, MotionEvent.ACTION_DOWN, 200, 300);
		touch(launcher, MotionEvent.ACTION_MOVE, 200, 340);
		// Under Robolectric, SystemClock.sleep moves the paused clock forward by 600 ms, which
		// puts the UP past the 500 ms limit.
		SystemClock.sleep(600);
		touch(launcher, MotionEvent.ACTION_UP, 200, 340);
		LauncherTestSupport.idle();

		int[] at = new int[2];
		maps.getLocationInWindow(at);
		touch(launcher, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5);
		touch(launcher, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5);
		LauncherTestSupport.idle();
		// The tap on Maps must have started an intent for the Maps component.
		assertEquals(MAPS, shadowOf(launcher).getNextStartedActivity().getComponent());
	}
}

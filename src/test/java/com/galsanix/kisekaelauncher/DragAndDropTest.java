/*
 * Robolectric tests for dragging items in the launcher, driven by raw touch events sent to the
 * drag layer. Each test first builds a database with a Maps shortcut at cell 0,0 of the start
 * screen, then restarts the launcher so the layout is loaded from that database. It then presses,
 * long-presses, moves and releases. The checks cover the view's layout params and the saved cellX
 * and cellY columns. The order matters: the DOWN must come before onLongClick, and a drag needs
 * its MOVE before the UP that drops it.
 */
package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A long press on a desktop shortcut starts a drag; the drop moves it and saves its new cell. One on a
 * drawer app drags a copy home.
 */
@RunWith(RobolectricTestRunner.class)
public class DragAndDropTest {
	/**
	 * Maps is registered as an activity before each test, so a shortcut to it resolves, and it is
	 * the only component the drag tests use.
	 */
	private static final ComponentName MAPS = new ComponentName("com.example.maps", "com.example.maps.Main");
	/**
	 * Holds the time of the last ACTION_DOWN, so the MOVE and UP events that follow it carry the
	 * same down time and form one gesture.
	 */
	private long downTime;

	@Before
	public void setUp() {
		LauncherTestSupport.newProcess();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(MAPS);
	}

	/**
	 * Builds one MotionEvent at a drag-layer point and sends it through dispatchTouchEvent. A MOVE
	 * or UP sent without an earlier DOWN would carry a stale or zero downTime.
	 */
	private void touch(Launcher launcher, int action, int[] at) {
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = SystemClock.uptimeMillis();
		}
		// The eventTime is the current uptime and metaState is 0; x and y must already be in
		// drag-layer coordinates, which cellCenter supplies.
		MotionEvent ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at[0], at[1], 0);
		launcher.dragLayer.dispatchTouchEvent(ev);
		// The event goes back to the MotionEvent pool once it has been dispatched, and must not be
		// touched afterwards.
		ev.recycle();
	}

	/** The middle of a cell of the page, in the drag layer's coordinates. */
	private static int[] cellCenter(Launcher launcher, CellLayout page, int cellX, int cellY) {
		int[] pixel = new int[2];
		// cellToPixel gives the cell's top-left corner inside the page.
		page.cellToPixel(cellX, cellY, pixel);
		int[] pageAt = new int[2];
		int[] layerAt = new int[2];
		page.getLocationInWindow(pageAt);
		launcher.dragLayer.getLocationInWindow(layerAt);
		// Half the size of the page's first child is taken as half a cell, so the page needs at
		// least one child or getWidth is called on null.
		View any = page.getChildAt(0);
		// Window offsets are subtracted to change frames. With the page at 0,100 in the window,
		// the layer at 0,50, cell pixel 80,0 and an 80x100 child, the point is 0-0+80+40 = 120 and
		// 100-50+0+50 = 100.
		return new int[] {pageAt[0] - layerAt[0] + pixel[0] + any.getWidth() / 2,
				pageAt[1] - layerAt[1] + pixel[1] + any.getHeight() / 2};
	}

	/**
	 * A Maps shortcut saved at cell 0,0 of the start screen, and the other items at cell 2,1; the
	 * launcher restarted in touch mode.
	 */
	private static Launcher startWithMapsAtTheStartScreensFirstCell(ItemInfo... others) throws Exception {
		// A first start is made only to learn which screen the launcher opens on, so both the
		// saves and the drops use that page.
		int screen = LauncherTestSupport.start().get().workspace.getCurrentScreen();
		LauncherTestSupport.saveShortcut("Maps", new Intent().setComponent(MAPS), screen, 0, 0);
		for (ItemInfo other : others) {
			// Each extra item is saved with container -100L on the same screen at 2,1, so it takes
			// the cell that the drag tests aim at.
			LauncherModel.addItemToDatabase(RuntimeEnvironment.getApplication(), other, -100L, screen, 2, 1);
		}
		// A new process and second start make the launcher load Maps and the others from the
		// database, not from the first run's views.
		LauncherTestSupport.newProcess();
		Launcher launcher = LauncherTestSupport.start().get();
		LauncherTestSupport.enterTouchMode(launcher);
		// Running the main looper here lets posted layout and binding work finish before any
		// coordinates are measured.
		shadowOf(Looper.getMainLooper()).idle();
		return launcher;
	}

	/** A long press on cell 0,0 and a drop on the given cell. */
	private void dragFirstCellTo(Launcher launcher, CellLayout page, int cellX, int cellY) {
		// The press goes to the centre of cell 0,0 before the long click, so the long press
		// follows a touch on Maps.
		touch(launcher, MotionEvent.ACTION_DOWN, cellCenter(launcher, page, 0, 0));
		// onLongClick is given the page, not the shortcut; the drag then follows the same
		// gesture's MOVE and UP.
		launcher.onLongClick(page);
		int[] target = cellCenter(launcher, page, cellX, cellY);
		touch(launcher, MotionEvent.ACTION_MOVE, target);
		touch(launcher, MotionEvent.ACTION_UP, target);
		// Idling lets the drop's posted work run, including the database write, before callers
		// assert.
		LauncherTestSupport.idle();
	}

	@Test
	public void aShortcutDraggedToAFreeCellMovesThereAndIsSaved() throws Exception {
		Launcher launcher = startWithMapsAtTheStartScreensFirstCell();
		CellLayout page = launcher.getCurrentLayout();
		// The view is kept from before the drag; asserting on the same object shows the drop moved
		// the view rather than making a new one.
		BubbleTextView item = LauncherTestSupport.shortcuts(page).get(0);
		dragFirstCellTo(launcher, page, 2, 1);

		CellLayout.LayoutParams lp = (CellLayout.LayoutParams) item.getLayoutParams();
		assertEquals(2, lp.cellX);
		assertEquals(1, lp.cellY);
		// The row is found by its title, "Maps", and the saved cell must match the view's new cell
		// 2,1.
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherModel.getContentUri(),
				null, "title=?", new String[] {"Maps"}, null)) {
			c.moveToFirst();
			assertEquals(2, c.getInt(c.getColumnIndexOrThrow("cellX")));
			assertEquals(1, c.getInt(c.getColumnIndexOrThrow("cellY")));
		}
	}

	@Test
	public void aDropOnAnOccupiedCellTakesTheNearestVacantOne() throws Exception {
		// A live folder with only a title and uri is enough to fill cell 2,1, making the drop
		// target occupied.
		LiveFolderInfo live = new LiveFolderInfo();
		live.title = "News";
		live.uri = android.net.Uri.parse("content://com.example.news/live");
		Launcher launcher = startWithMapsAtTheStartScreensFirstCell(live);
		CellLayout page = launcher.getCurrentLayout();
		BubbleTextView item = LauncherTestSupport.shortcuts(page).get(0);
		dragFirstCellTo(launcher, page, 2, 1);

		// The nearest vacant cell is its left neighbour, the cells being narrower than they are tall.
		assertEquals(1, ((CellLayout.LayoutParams) item.getLayoutParams()).cellX);
		// The row stays 1; only the column moves from the taken cell 2 to 1.
		assertEquals(1, ((CellLayout.LayoutParams) item.getLayoutParams()).cellY);
	}

	@Test
	public void theItemMenuOfALongPressedShortcutOpensAppInfoAndAddsACopy() throws Exception {
		Launcher launcher = startWithMapsAtTheStartScreensFirstCell();
		CellLayout page = launcher.getCurrentLayout();
		// The first long press opens shortcutMenu; findText finds its App info row by its string.
		touch(launcher, MotionEvent.ACTION_DOWN, cellCenter(launcher, page, 0, 0));
		launcher.onLongClick(page);

		android.widget.TextView appInfo = findText(launcher.shortcutMenu, launcher.getString(com.galsanix.kisekaetouch.StringIds2.app_info));
		appInfo.performClick();
		Intent details = shadowOf(launcher).getNextStartedActivity();
		assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		// The details intent carries a package: URI, so its scheme-specific part is the bare
		// package name.
		assertEquals(MAPS.getPackageName(), details.getData().getSchemeSpecificPart());

		// A second press and long press open the menu again, and its item-action row is clicked
		// while the gesture is still down.
		touch(launcher, MotionEvent.ACTION_DOWN, cellCenter(launcher, page, 0, 0));
		launcher.onLongClick(page);
		findText(launcher.shortcutMenu, launcher.getString(com.galsanix.kisekaetouch.StringIds2.item_action)).performClick();
		// The UP at cell 0,0 ends that gesture; after idling the page holds the original Maps and
		// one more shortcut.
		touch(launcher, MotionEvent.ACTION_UP, cellCenter(launcher, page, 0, 0));
		LauncherTestSupport.idle();
		assertEquals(2, LauncherTestSupport.shortcuts(page).size());
	}

	@Test
	public void aLongPressOnADrawerAppDragsACopyToThePageWhereItIsSaved() throws Exception {
		// Maps must be a launchable app, or the drawer would not list it.
		LauncherTestSupport.installLaunchable(MAPS);
		Launcher launcher = startWithMapsAtTheStartScreensFirstCell();
		AllAppsGridView apps = (AllAppsGridView) launcher.allAppsView;
		launcher.drawer.open();
		// The drawer's grid fills asynchronously, so the test waits until it has children before
		// measuring one.
		LauncherTestSupport.idleUntil(() -> apps.getChildCount() > 0);
		int[] at = new int[2];
		int[] layer = new int[2];
		apps.getChildAt(0).getLocationInWindow(at);
		launcher.dragLayer.getLocationInWindow(layer);
		// The press is 10 pixels inside the first app tile's top-left corner, turned into
		// drag-layer coordinates the same way cellCenter does.
		touch(launcher, MotionEvent.ACTION_DOWN, new int[] {at[0] - layer[0] + 10, at[1] - layer[1] + 10});
		// Here no onLongClick is called; the test idles until the press by itself has started a
		// drag.
		LauncherTestSupport.idleUntil(() -> launcher.dragLayer.isDragging());
		CellLayout page = launcher.getCurrentLayout();
		int[] target = cellCenter(launcher, page, 2, 1);
		touch(launcher, MotionEvent.ACTION_MOVE, target);
		touch(launcher, MotionEvent.ACTION_UP, target);
		LauncherTestSupport.idle();

		// Index 1 is taken as the copy because the original Maps is already on this page at 0,0.
		BubbleTextView copy = LauncherTestSupport.shortcuts(page).get(1);
		assertEquals(MAPS, ((ShortcutInfo2) copy.getTag()).intent.getComponent());
		// Exactly one saved row at cell 2,1 proves that the dropped copy was written to the
		// database.
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherModel.getContentUri(),
				null, "cellX=? AND cellY=?", new String[] {"2", "1"}, null)) {
			assertEquals(1, c.getCount());
		}
	}

	/**
	 * Searches depth-first, in child order, for the first TextView whose text equals the string
	 * exactly. Returns null if none matches, and also from a leaf view that is not a match.
	 */
	static android.widget.TextView findText(View view, String text) {
		if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
			return (android.widget.TextView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				android.widget.TextView found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}

/*
 * Tests the dock (fixedLauncherCells) with Robolectric. The first test long-presses an empty slot
 * and picks from the slot dialog. It then runs FixedLauncherAppList from the captured intent,
 * returns its result to the launcher and restarts to check that the shortcut was stored. The
 * second test drags a saved dock shortcut onto its own slot and compares a drawing of the dock
 * from before and after.
 */
package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** A dock slot takes the application picked in its dialog, with its icon, and keeps it after a restart. */
@RunWith(RobolectricTestRunner.class)
public class DockTest {
	private static final ComponentName MAIL = new ComponentName("com.example.mail", "com.example.mail.Inbox");

	@Before
	public void setUp() {
		// A fresh process state comes first, so MAIL is installed into a clean package manager
		// each test.
		LauncherTestSupport.newProcess();
		LauncherTestSupport.installLaunchable(MAIL);
	}

	@Test
	public void anEmptySlotTakesThePickedApplicationAndKeepsItAfterARestart() {
		Launcher launcher = LauncherTestSupport.start().get();
		FixedLauncherCellLayout dock = launcher.fixedLauncherCells;
		int[] pixel = new int[2];
		dock.cellToPixel(2, 0, pixel);
		long now = SystemClock.uptimeMillis();
		// The DOWN inside cell 2,0 tells the dock which slot the following performLongClick is on.
		dock.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, pixel[0] + 5, pixel[1] + 5, 0));
		dock.performLongClick();

		AlertDialog slotDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Item 0 of the slot dialog is the one that starts the app list.
		shadowOf(slotDialog).clickOnItem(0);
		ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
		assertEquals(13, pick.requestCode);
		assertEquals(FixedLauncherAppList.class.getName(), pick.intent.getComponent().getClassName());

		FixedLauncherAppList list = Robolectric.buildActivity(FixedLauncherAppList.class, pick.intent).setup().get();
		ListView apps = findList(list);
		int mail = -1;
		// The loop keeps the last row whose package is MAIL's; with none, mail stays -1.
		for (int i = 0; i < apps.getAdapter().getCount(); i++) {
			if (MAIL.getPackageName().equals(((AppEntry) apps.getAdapter().getItem(i)).packageName)) {
				mail = i;
			}
		}
		apps.performItemClick(null, mail, 0);
		// Robolectric does not deliver results itself, so the list's result is handed to the
		// launcher here.
		shadowOf(launcher).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

		LauncherTestSupport.idle();
		List<BubbleTextView> slot = LauncherTestSupport.shortcuts(dock);
		assertEquals(1, slot.size());
		assertEquals(2, ((CellLayout.LayoutParams) slot.get(0).getLayoutParams()).cellX);
		// Index 1 of getCompoundDrawables is the top drawable, where the icon sits.
		assertNotNull(slot.get(0).getCompoundDrawables()[1]);

		// After the restart, the dock is built again from storage.
		LauncherTestSupport.newProcess();
		Launcher again = LauncherTestSupport.start().get();
		List<BubbleTextView> kept = LauncherTestSupport.shortcuts(again.fixedLauncherCells);
		assertEquals(1, kept.size());
		assertEquals(MAIL, ((ShortcutInfo2) kept.get(0).getTag()).intent.getComponent());
	}

	@Test
	public void aSlotsShortcutDroppedBackOnItsOwnSlotIsDrawnAgain() throws Exception {
		// The shortcut is saved at cell 1,0 of the dock, where the drag below starts and ends.
		LauncherTestSupport.saveShortcut("Mail", new Intent().setComponent(MAIL), 101, 1, 0);
		Launcher launcher = LauncherTestSupport.start().get();
		LauncherTestSupport.enterTouchMode(launcher);
		LauncherTestSupport.idle();
		FixedLauncherCellLayout dock = launcher.fixedLauncherCells;
		Bitmap before = draw(dock);

		int[] pixel = new int[2];
		dock.cellToPixel(1, 0, pixel);
		int[] dockAt = new int[2];
		int[] layerAt = new int[2];
		dock.getLocationInWindow(dockAt);
		launcher.dragLayer.getLocationInWindow(layerAt);
		// The dock-relative cell offset is moved into drag-layer coordinates by adding the dock's
		// window position and subtracting the layer's.
		float x = dockAt[0] - layerAt[0] + pixel[0] + 5;
		float y = dockAt[1] - layerAt[1] + pixel[1] + 5;
		long now = SystemClock.uptimeMillis();
		// DOWN, the long click, MOVE and UP all fall on the same point, so the shortcut is dropped
		// back on its own slot.
		launcher.dragLayer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		launcher.onLongClick(dock);
		launcher.dragLayer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
		launcher.dragLayer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		LauncherTestSupport.idle();

		assertEquals(1, LauncherTestSupport.shortcuts(dock).size());
		// The drawing after the drop must match the one before, pixel for pixel.
		assertTrue(before.sameAs(draw(dock)));
	}

	private static Bitmap draw(android.view.View view) {
		// createBitmap needs a laid-out view, because a width or height of 0 would be rejected.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static ListView findList(FixedLauncherAppList list) {
		// Returns the first ListView among the children of the list activity's root layout.
		android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) list.getWindow().getDecorView()
				.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < root.getChildCount(); i++) {
			if (root.getChildAt(i) instanceof ListView) {
				return (ListView) root.getChildAt(i);
			}
		}
		throw new AssertionError("no list");
	}
}

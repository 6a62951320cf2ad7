/*
 * Checks the landscape all-apps drawer by sending touches to the launcher's drag layer. touch
 * builds each MotionEvent and keeps a gesture's down time in a field, so that later moves and the
 * up belong to the same gesture. The test installs fourteen apps and opens the drawer. It then
 * checks the page layout, that a tap starts the first app, that a leftward drag turns one page,
 * and that a long press drags a copy to the home screen.
 */
package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** In landscape the drawer lists the applications in pages; a fling turns them. */
@RunWith(RobolectricTestRunner.class)
public class SlidingDrawerTest {
	/**
	 * Set by each ACTION_DOWN and reused by every later event, so a down must come before any move
	 * or up.
	 */
	private long downTime;

	/** Touches the drag layer at (x, y), or at the foot of the view's label. */
	private void touch(Launcher launcher, int action, View view, float x, float y) {
		// With a view, x and y become a point relative to the drag layer: the view's horizontal
		// centre, 4 px above its bottom edge. For example, a 100 x 120 view lying 40 px right of
		// the layer gets x = 40 + 50 = 90.
		if (view != null) {
			int[] at = new int[2];
			int[] layer = new int[2];
			view.getLocationInWindow(at);
			launcher.dragLayer.getLocationInWindow(layer);
			x = at[0] - layer[0] + view.getWidth() / 2;
			y = at[1] - layer[1] + view.getHeight() - 4;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = SystemClock.uptimeMillis();
		}
		MotionEvent ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		launcher.dragLayer.dispatchTouchEvent(ev);
		// The event goes back to the pool once it has been dispatched.
		ev.recycle();
	}

	@Test
	public void theAppsAreListedInPagesThatAFlingTurnsATapStartsOneALongPressDropsACopyHome() throws Exception {
		// The landscape qualifier is set before the launcher starts, which is when it chooses
		// sliding mode, as the assert below checks.
		RuntimeEnvironment.setQualifiers("+land");
		LauncherTestSupport.newProcess();
		for (int i = 0; i < 14; i++) {
			LauncherTestSupport.installLaunchable(new ComponentName("com.example.app" + i, "com.example.app" + i + ".Main"));
		}
		Launcher launcher = LauncherTestSupport.start().windowFocusChanged(true).get();
		AllAppsSlidingView apps = (AllAppsSlidingView) launcher.allAppsView;
		assertTrue(launcher.allAppsSlidingMode);
		LauncherTestSupport.idleUntil(() -> apps.getAdapter().getCount() >= 14);
		launcher.drawer.open();
		LauncherTestSupport.idle();

		// 4 x 3 apps a page, a dot for each page.
		int count = apps.getAdapter().getCount();
		// Twelve apps fit on a page; (count + 11) / 12 rounds up, so 14 apps give (14 + 11) / 12 =
		// 2 pages and so 2 dots.
		assertEquals((count + 11) / 12, apps.pager.getChildCount());
		for (int page = 0; page < 2; page++) {
			// Pages start at child index 1, so page p is child 1 + p.
			ViewGroup holder = (ViewGroup) apps.getChildAt(1 + page);
			// With 14 apps, page 0 holds 12 and page 1 holds min(12, 14 - 12) = 2.
			assertEquals(Math.min(12, count - 12 * page), holder.getChildCount());
			for (int i = 0; i < holder.getChildCount(); i++) {
				assertEquals(((ShortcutInfo2) apps.getAdapter().getItem(12 * page + i)).title, ((TextView) holder.getChildAt(i)).getText());
			}
		}

		// A tap on the foot of the first app's label starts that app, not the one below it.
		View first = ((ViewGroup) apps.getChildAt(1)).getChildAt(0);
		touch(launcher, MotionEvent.ACTION_DOWN, first, 0, 0);
		touch(launcher, MotionEvent.ACTION_UP, first, 0, 0);
		LauncherTestSupport.idle();
		LauncherTestSupport.idle();
		assertEquals(((ShortcutInfo2) apps.getAdapter().getItem(0)).intent.getComponent(),
				shadowOf(launcher).getNextStartedActivity().getComponent());

		// The drag goes left from x 400 to 120 in 40 px steps, 10 ms apart, which must turn
		// exactly one page.
		touch(launcher, MotionEvent.ACTION_DOWN, null, 400, 100);
		for (int x = 360; x >= 120; x -= 40) {
			SystemClock.sleep(10);
			touch(launcher, MotionEvent.ACTION_MOVE, null, x, 100);
		}
		touch(launcher, MotionEvent.ACTION_UP, null, 120, 100);
		// Each pass runs posted work and advances the scroller by hand; at the end the scroll sits
		// exactly one view width to the right, the start of the second page.
		for (int i = 0; i < 8; i++) {
			LauncherTestSupport.idle();
			apps.computeScroll();
		}
		assertEquals(apps.getWidth(), apps.getScrollX());

		LauncherTestSupport.enterTouchMode(launcher);
		// A long press on the second page's first app closes the drawer and drags a copy home.
		View thirteenth = ((ViewGroup) apps.getChildAt(2)).getChildAt(0);
		// No up follows the down; the wait lasts until the long press has started a drag.
		touch(launcher, MotionEvent.ACTION_DOWN, thirteenth, 0, 0);
		LauncherTestSupport.idleUntil(() -> launcher.dragLayer.isDragging());
		touch(launcher, MotionEvent.ACTION_MOVE, null, 200, 100);
		touch(launcher, MotionEvent.ACTION_UP, null, 200, 100);
		LauncherTestSupport.idle();
		assertFalse(launcher.drawer.isOpened());
		ShortcutInfo2 copy = (ShortcutInfo2) LauncherTestSupport.shortcuts(launcher.getCurrentLayout()).get(0).getTag();
		// The dropped item must be a new object rather than the adapter's item, yet point at the
		// same component.
		assertNotSame(apps.getAdapter().getItem(12), copy);
		assertEquals(((ShortcutInfo2) apps.getAdapter().getItem(12)).intent.getComponent(), copy.intent.getComponent());
	}
}

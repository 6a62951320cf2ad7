/*
 * Tests the add-on pager on a launcher started after newProcess, with sensitivity preferences
 * written between the two so the launcher starts with them. swipe synthesizes a down, three evenly
 * spaced moves 10 ms apart and an up at 40 ms. settle pumps the looper and the scroller until a
 * page turn has finished, then checks currentIndex.
 */
package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.preference.ListPreference;
import android.view.MotionEvent;
import android.view.View;
import com.galsanix.kisekaetouch.R;
import com.galsanix.settings.AddonPreference;
import com.galsanix.settings.KisekaePreference;
import com.galsanix.vividui.uisuite.DisplayExtension;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The add-on pager opens over the home screen by its button or the theme's flick, pages between its sheets, and closes. */
@RunWith(RobolectricTestRunner.class)
public class AddonPagerTest {
	@Test
	public void theButtonOpensThePagerOverTheHomeScreenAndClosesIt() {
		LauncherTestSupport.newProcess();
		Launcher launcher = LauncherTestSupport.start().get();
		assertEquals(View.VISIBLE, launcher.addonActionButton.getVisibility());

		launcher.addonActionButton.performClick();
		LauncherTestSupport.idleUntil(() -> launcher.addonView.isShown());
		assertEquals(View.INVISIBLE, launcher.workspace.getVisibility());

		launcher.addonActionButton.performClick();
		LauncherTestSupport.idleUntil(() -> launcher.addonView.getVisibility() == View.GONE);
		assertFalse(launcher.addonView.isShown());
		assertEquals(View.VISIBLE, launcher.workspace.getVisibility());
	}

	/**
	 * For swipe(pager, 250, 200, 30, 200), x steps by -220*i/3 with truncation, giving 177, 104
	 * and 30. The whole 220 px drag takes 40 ms.
	 */
	private static void swipe(View view, int x0, int y0, int x1, int y1) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 3; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 3, y0 + (y1 - y0) * i / 3, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	/** Runs the scroller's frames until its scroll has ended on the page. */
	private static void settle(AddonView pager, int page) {
		// Ten rounds of idling and computeScroll must bring the scroll to rest. Otherwise the page
		// assert fails.
		for (int i = 0; i < 10; i++) {
			LauncherTestSupport.idle();
			pager.scroller.computeScroll();
		}
		assertEquals(page, pager.currentIndex);
	}

	@Test
	public void aSwipePagesTheSheetsWithTheirIndicatorAndAnUpwardFlickClosesThePager() {
		LauncherTestSupport.newProcess();
		Launcher launcher = LauncherTestSupport.start().get();
		AddonView pager = launcher.addonView;
		launcher.addonActionButton.performClick();
		LauncherTestSupport.idleUntil(pager::isShown);
		// LeftScreen, RightScreen and the two web add-ons of the assets.
		assertEquals(4, pager.cells.size());

		// A leftward drag turns to sheet index 1, whose indicator is addon_indicator_2, since
		// indicators are numbered from 1.
		swipe(pager, 250, 200, 30, 200);
		settle(pager, 1);
		assertTrue(pager.findViewById(R.id.addon_indicator_2).isSelected());
		assertFalse(pager.findViewById(R.id.addon_indicator_1).isSelected());
		swipe(pager, 30, 200, 250, 200);
		settle(pager, 0);
		assertTrue(pager.findViewById(R.id.addon_indicator_1).isSelected());

		// 350 px upward in 40 ms, about 8750 px/s, closes the pager.
		swipe(pager, 150, 400, 150, 50);
		LauncherTestSupport.idleUntil(() -> pager.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, launcher.workspace.getVisibility());
	}

	@Test
	public void thePageScrollsTurnToTheNextSheetAndBack() {
		LauncherTestSupport.newProcess();
		Launcher launcher = LauncherTestSupport.start().get();
		AddonView pager = launcher.addonView;
		launcher.addonActionButton.performClick();
		LauncherTestSupport.idleUntil(pager::isShown);
		pager.startPageScrollBack();
		settle(pager, 1);
		pager.startPageScroll();
		settle(pager, 0);
	}

	@Test
	public void theLowestFlickSensitivityLeavesThePagerOpenOnAGentleUpwardFlick() {
		LauncherTestSupport.newProcess();
		KisekaePreference.setDesktopFlickSensitive(org.robolectric.RuntimeEnvironment.getApplication(), 0);
		Launcher launcher = LauncherTestSupport.start().get();
		launcher.addonActionButton.performClick();
		LauncherTestSupport.idleUntil(launcher.addonView::isShown);
		// 30 px in 40 ms: past the default's 500 px/s, short of the lowest setting's 1000.
		swipe(launcher.addonView, 150, 300, 150, 270);
		// Ten idles give a close time to run, so a still-shown pager means the flick was ignored.
		for (int i = 0; i < 10; i++) {
			LauncherTestSupport.idle();
		}
		assertTrue(launcher.addonView.isShown());
	}

	@Test
	public void theSlideSensitivityDecidesWhetherASlantedDragPagesTheSheets() {
		// Each value gets its own process and launcher, so the setting is in place when the
		// launcher starts.
		for (int slide : new int[] {0, 4}) {
			LauncherTestSupport.newProcess();
			KisekaePreference.setDesktopSlideSensitive(org.robolectric.RuntimeEnvironment.getApplication(), slide);
			Launcher launcher = LauncherTestSupport.start().get();
			launcher.addonActionButton.performClick();
			LauncherTestSupport.idleUntil(launcher.addonView::isShown);
			// 60 px sideways for 45 px down at each step: too slanted at the lowest setting, enough at the highest.
			swipe(launcher.addonView, 250, 200, 70, 335);
			settle(launcher.addonView, slide == 0 ? 0 : 1);
		}
	}

	@Test
	public void theButtonStaysWhereItIsDraggedAndTheShowActionSettingChoosesButtonOrFlick() {
		LauncherTestSupport.newProcess();
		Launcher launcher = LauncherTestSupport.start().get();
		AddonActionView button = (AddonActionView) launcher.addonActionButton;
		long t = SystemClock.uptimeMillis();
		// The down touch is held while the looper idles until dragState is 3, and only then is the
		// move sent.
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, button.getLeft() + 5, button.getTop() + 5, 0));
		LauncherTestSupport.idleUntil(() -> button.dragState == 3);
		// The grab point sits 5 px inside the corner at both ends, so the button's left edge lands
		// at 100 and the saved portrait position is (100, 200).
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 105, 205, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 105, 205, 0));
		assertEquals(100, button.getLeft());
		assertArrayEquals(new int[] {100, 200}, KisekaePreference.getActionPositionPortrait(launcher));

		// The add-on settings: the flick alone hides the button and lets the theme's flick open the pager.
		AddonPreference settings = Robolectric.buildActivity(AddonPreference.class).setup().get();
		ListPreference action = (ListPreference) settings.findPreference("exscreen.addon_show_action");
		// Calling the change listener directly applies "flick" without going through the list
		// dialog.
		action.getOnPreferenceChangeListener().onPreferenceChange(action, "flick");
		assertEquals(View.GONE, button.getVisibility());
		DisplayExtension display = new DisplayExtension(launcher);
		// intExec(0, "1") opens the pager and intExec(0, "0") closes it, standing for the theme's
		// flick.
		display.intExec(0, "1");
		LauncherTestSupport.idleUntil(launcher.addonView::isShown);
		display.intExec(0, "0");
		LauncherTestSupport.idleUntil(() -> launcher.addonView.getVisibility() == View.GONE);

		// Back on "button", the button returns at its dragged position and the theme's call no
		// longer opens the pager.
		action.getOnPreferenceChangeListener().onPreferenceChange(action, "button");
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals(100, button.getLeft());
		display.intExec(0, "1");
		LauncherTestSupport.idle();
		assertFalse(launcher.addonView.isShown());
	}
}

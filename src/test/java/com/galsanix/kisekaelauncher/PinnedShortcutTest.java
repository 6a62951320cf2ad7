/*
 * Two tests of pinned shortcuts. The first hands a ShortcutInfo straight to
 * Launcher.addPinnedShortcut. It expects one icon with the short label on the current page, and a
 * database row whose pinnedShortcutId is the shortcut's id "compose". The second goes through
 * PinShortcutConfirm with a request whose accept returns false. After the accept button is
 * clicked, it expects the current page to hold no shortcut.
 */
package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertEquals;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.pm.IPinItemRequest;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.database.Cursor;
import android.os.Bundle;
import com.galsanix.kisekaetouch.R;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An accepted pinned shortcut lands on the current page and is saved with its id. */
@RunWith(RobolectricTestRunner.class)
public class PinnedShortcutTest {
	@Before
	public void setUp() {
		// Starts each test with an empty item store, which the page counts of 1 and 0 depend on.
		LauncherTestSupport.newProcess();
	}

	@Test
	public void anAcceptedPinnedShortcutIsPlacedAndSavedWithItsId() {
		Launcher launcher = LauncherTestSupport.start().get();
		ShortcutInfo pinned = new ShortcutInfo.Builder(RuntimeEnvironment.getApplication(), "compose")
				.setShortLabel("Compose").setIntent(new Intent(Intent.ACTION_VIEW)).build();
		Launcher.addPinnedShortcut(null, pinned);

		List<BubbleTextView> page = LauncherTestSupport.shortcuts(launcher.getCurrentLayout());
		assertEquals(1, page.size());
		assertEquals("Compose", page.get(0).getText().toString());
		// The row is found by the id given to ShortcutInfo.Builder, not by its label.
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherModel.getContentUri(),
				null, "pinnedShortcutId=?", new String[] {"compose"}, null)) {
			assertEquals(1, c.getCount());
		}
	}
	@Test
	public void aPinRequestTheSystemRefusesAddsNothing() {
		Launcher launcher = LauncherTestSupport.start().get();
		ShortcutInfo pinned = new ShortcutInfo.Builder(RuntimeEnvironment.getApplication(), "compose")
				.setShortLabel("Compose").setIntent(new Intent(Intent.ACTION_VIEW)).build();
		// isValid answers true, so the refusal can only come from accept returning false, as when
		// the system declines the pin.
		IPinItemRequest refused = new IPinItemRequest.Stub() {
			public boolean isValid() { return true; }
			public boolean accept(Bundle options) { return false; }
			public ShortcutInfo getShortcutInfo() { return pinned; }
			public AppWidgetProviderInfo getAppWidgetProviderInfo() { return null; }
			public Bundle getExtras() { return null; }
		};
		// The request is wrapped as LauncherApps.PinItemRequest under EXTRA_PIN_ITEM_REQUEST, the
		// extra that PinShortcutConfirm reads.
		Intent request = new Intent(RuntimeEnvironment.getApplication(), PinShortcutConfirm.class).putExtra(
				LauncherApps.EXTRA_PIN_ITEM_REQUEST, new LauncherApps.PinItemRequest(refused, LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT));
		PinShortcutConfirm confirm = Robolectric.buildActivity(PinShortcutConfirm.class, request).setup().get();
		confirm.findViewById(R.id.acceptButton).performClick();

		// A refused accept must not put the shortcut on the page the launcher is showing.
		assertEquals(0, LauncherTestSupport.shortcuts(launcher.getCurrentLayout()).size());
	}
}

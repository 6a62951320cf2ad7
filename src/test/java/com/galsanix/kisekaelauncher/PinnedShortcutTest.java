package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.database.Cursor;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An accepted pinned shortcut lands on the current page and is saved with its id. */
@RunWith(RobolectricTestRunner.class)
public class PinnedShortcutTest {
	@Before
	public void setUp() {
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
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherModel.getContentUri(),
				null, "pinnedShortcutId=?", new String[] {"compose"}, null)) {
			assertEquals(1, c.getCount());
		}
	}
}

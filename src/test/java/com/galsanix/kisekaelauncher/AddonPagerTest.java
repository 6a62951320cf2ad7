package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The add-on pager opens over the home screen by its button, and closes by it again. */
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
}

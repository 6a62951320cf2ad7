package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.galsanix.kisekaetouch.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search bar opens the search; a cancelled search empties the bar. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	@Test
	public void theSearchBarStartsTheSearchAndACancelEmptiesIt() throws Exception {
		LauncherTestSupport.newProcess();
		Launcher launcher = LauncherTestSupport.start().get();
		// The first start puts the search bar on the add-on pager's left screen.
		launcher.addonActionButton.performClick();
		LauncherTestSupport.idleUntil(() -> launcher.addonView.isShown());
		CellLayout left = launcher.addonView.getCellLayout(AddonView.indexOf("LeftScreen"));
		TextView text = (TextView) left.findViewById(R.id.searchText);
		assertNotNull(text);
		text.setText("weather");
		text.performClick();
		LauncherTestSupport.idle();

		// The bar has slid in and the search is open: its cancel gives the screen back.
		SearchManager manager = (SearchManager) launcher.getSystemService(Context.SEARCH_SERVICE);
		java.lang.reflect.Field f = SearchManager.class.getDeclaredField("mCancelListener");
		f.setAccessible(true);
		SearchManager.OnCancelListener cancel = (SearchManager.OnCancelListener) f.get(manager);
		assertTrue(cancel instanceof SearchCancelListener);

		cancel.onCancel();
		assertEquals("", text.getText().toString());
		assertEquals(View.VISIBLE, launcher.workspace.getVisibility());
	}
}

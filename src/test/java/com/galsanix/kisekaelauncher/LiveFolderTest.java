/*
 * Checks a live folder end to end. A stub ContentProvider registered under the authority
 * com.example.notes serves two rows. A folder item pointing at that provider is written to the
 * database before the launcher starts, and clicking its icon opens a list whose rows start
 * activities. The row without an intent of its own starts the folder's base intent with the row id
 * appended. The row carrying an intent URI starts that intent instead.
 */
package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.LiveFolders;
import android.widget.AbsListView;
import com.galsanix.kisekaetouch.ViewIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A saved live folder opens from its icon with its provider's rows, which launch. */
@RunWith(RobolectricTestRunner.class)
public class LiveFolderTest {
	/**
	 * Component named by the second row's intent. It is never installed, since the test checks
	 * only the intent that was started.
	 */
	private static final ComponentName NOTE = new ComponentName("com.example.notes", "com.example.notes.Show");

	/** A live folder provider of two rows: one with its own intent, one launched by its id. */
	public static class NotesProvider extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor rows = new MatrixCursor(new String[] { LiveFolders._ID, LiveFolders.NAME, LiveFolders.INTENT });
			// A null intent makes the launcher fall back to the folder's intent plus this row's
			// id, 7.
			rows.addRow(new Object[] { 7L, "Shopping", null });
			// The intent is stored in its URI string form, as the LiveFolders.INTENT column holds
			// it.
			rows.addRow(new Object[] { 8L, "Trip", new Intent().setComponent(NOTE).toUri(0) });
			return rows;
		}

		/**
		 * onCreate returns true to report the provider as loaded. The other overrides only satisfy
		 * ContentProvider's abstract methods.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void aLiveFolderListsItsProvidersRowsAndLaunchesThem() {
		LauncherTestSupport.newProcess();
		// The authority matches folder.uri below, so the launcher's query reaches NotesProvider.
		Robolectric.setupContentProvider(NotesProvider.class, "com.example.notes");
		LiveFolderInfo folder = new LiveFolderInfo();
		folder.title = "Notes";
		folder.uri = Uri.parse("content://com.example.notes/live");
		folder.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.example.notes/note"));
		folder.displayMode = LiveFolders.DISPLAY_MODE_LIST;
		// The folder goes on screen 0 at cell (3,3) before the start, so the first load binds its
		// icon.
		LauncherModel.addItemToDatabase(RuntimeEnvironment.getApplication(), folder, -100L, 0, 3, 3);
		Launcher launcher = LauncherTestSupport.start().get();

		CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
		// Clicks every LiveFolderIcon on the first page. Only one is saved, so only one folder
		// opens.
		for (int i = 0; i < page.getChildCount(); i++) {
			if (page.getChildAt(i) instanceof LiveFolderIcon) {
				page.getChildAt(i).performClick();
			}
		}
		AbsListView rows = (AbsListView) launcher.workspace.getOpenFolder().findViewById(ViewIds.folder_content);
		// The rows arrive after the folder opens, so the test waits until the adapter is set and
		// both rows are laid out.
		LauncherTestSupport.idleUntil(() -> rows.getAdapter() != null && rows.getChildCount() == 2);

		rows.performItemClick(rows.getChildAt(0), 0, 0);
		assertEquals(Uri.parse("content://com.example.notes/note/7"), shadowOf(launcher).getNextStartedActivity().getData());
		rows.performItemClick(rows.getChildAt(1), 1, 0);
		assertEquals(NOTE, shadowOf(launcher).getNextStartedActivity().getComponent());
	}
}

package com.galsanix.kisekaelauncher;

import android.database.Cursor;
import android.os.AsyncTask;

/** Reads a live folder's rows off the main thread and hands them to the folder. */
final class LoadFolderContentsTask extends AsyncTask<LiveFolderInfo, Void, Cursor> {
	private final LiveFolder folder;
	private LiveFolderInfo info;

	LoadFolderContentsTask(LiveFolder folder) {
		this.folder = folder;
	}

	@Override
	protected Cursor doInBackground(LiveFolderInfo... infos) {
		info = infos[0];
		return FolderAdapter.query(folder.getContext(), info.uri);
	}

	@Override
	protected void onPostExecute(Cursor cursor) {
		if (cursor != null) {
			folder.setAdapter(new FolderAdapter(folder.getContext(), info.uri, cursor));
		}
	}
}

/*
 * query reads a live folder's rows sorted by name, and the adapter shows one simple text row per
 * cursor row. bindView builds each row's FolderEntryTag. refresh runs the same query on the stored
 * uri and swaps in the new cursor.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.LiveFolders;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import java.net.URISyntaxException;

/**
 * The rows of a live folder as its provider gives them: each shows its name and is tagged with a
 * FolderEntryTag.
 */
final class FolderAdapter extends CursorAdapter {
	private final Uri uri;

	FolderAdapter(Context context, Uri uri, Cursor cursor) {
		// Flag 0 turns off automatic requery, so rows change only through refresh.
		super(context, cursor, 0);
		this.uri = uri;
	}

	/** Queries the live folder's provider. */
	static Cursor query(Context context, Uri uri) {
		return context.getContentResolver().query(uri, null, null, null, LiveFolders.NAME + " ASC");
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		((TextView) view).setText(cursor.getString(cursor.getColumnIndexOrThrow(LiveFolders.NAME)));
		final FolderEntryTag tag = new FolderEntryTag();
		tag.id = cursor.getLong(cursor.getColumnIndexOrThrow(LiveFolders._ID));
		// The intent column is optional, unlike the name and id columns, whose lookups throw when
		// missing.
		final int intentColumn = cursor.getColumnIndex(LiveFolders.INTENT);
		if (intentColumn != -1 && cursor.getString(intentColumn) != null) {
			try {
				tag.intent = Intent.parseUri(cursor.getString(intentColumn), 0);
			} catch (URISyntaxException e) {
				// A malformed intent is treated like a missing one, so appendId becomes true
				// below.
				tag.intent = null;
			}
		}
		tag.appendId = tag.intent == null;
		view.setTag(tag);
	}

	/** Reads the rows again. */
	void refresh() {
		// changeCursor closes the previous cursor.
		changeCursor(query(mContext, uri));
	}
}

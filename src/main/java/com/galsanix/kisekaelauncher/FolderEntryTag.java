package com.galsanix.kisekaelauncher;

import android.content.Intent;

/**
 * A live folder row's tag: the row's own intent, or, when the provider gives none, the row id that
 * is appended to the folder's base intent.
 */
final class FolderEntryTag {
	long id;
	Intent intent;
	boolean appendId;
}

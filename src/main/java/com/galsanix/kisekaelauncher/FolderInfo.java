/*
 * Folder item with item type 2 that keeps its shortcuts in insertion order; toContentValues adds
 * the folder title after the parent's values.
 */
package com.galsanix.kisekaelauncher;

import android.content.ContentValues;

import java.util.ArrayList;

final class FolderInfo extends TitledItemInfo {
    ArrayList items = new ArrayList();

    FolderInfo() {
        itemType = 2;
    }

    public final void addItem(ShortcutInfo2 shortcutinfo2) {
        items.add(shortcutinfo2);
    }

    @Override
    final void toContentValues(ContentValues contentvalues) {
        super.toContentValues(contentvalues);
        // title must be non-null here, or toString throws.
        contentvalues.put("title", title.toString());
    }
}

/*
 * Holds a live folder's icon, title, uri, intent and display mode on top of TitledItemInfo's
 * position fields, and writes them into ContentValues for storage.
 */
package com.galsanix.kisekaelauncher;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Live folder item, always itemType 3. The copy constructor shares the source's icon, intent, uri and
 * iconResource objects instead of cloning them.
 */
final class LiveFolderInfo extends TitledItemInfo {
    Drawable icon;
    boolean iconVisible;
    Intent.ShortcutIconResource iconResource;
    Uri uri;
    Intent intent;
    int displayMode;


    LiveFolderInfo() {
        itemType = 3;
    }


    LiveFolderInfo(LiveFolderInfo from) {
        itemId = from.itemId;

        cellX = from.cellX;
        cellY = from.cellY;
        spanX = from.spanX;
        spanY = from.spanY;

        screen = from.screen;
        container = from.container;

        // itemType is set to 3 again rather than copied, so a copy is always a live folder.
        itemType = 3;

        icon = from.icon;
        iconVisible = from.iconVisible;

        title = from.title;

        iconResource = from.iconResource;
        uri = from.uri;
        intent = from.intent;
        displayMode = from.displayMode;
    }


    @Override
    final void toContentValues(ContentValues values) {
        super.toContentValues(values);
        // title and uri are written with toString, so both must be non-null here; intent and the
        // icon resource are optional, and their keys are left out when they are null.
        values.put("title", title.toString());
        values.put("uri", uri.toString());
        if (intent != null) {
            values.put("intent", intent.toUri(0));
        }
        // iconType is always stored as 0, and icon and iconVisible are not stored at all.
        values.put("iconType", 0);
        values.put("displayMode", displayMode);

        if (iconResource != null) {
            values.put("iconPackage", iconResource.packageName);
            values.put("iconResource", iconResource.resourceName);
        }
    }

}

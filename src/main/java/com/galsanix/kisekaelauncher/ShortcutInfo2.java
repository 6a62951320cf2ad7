/*
 * Describes one launcher shortcut or application and serializes it for storage. A new item is a
 * shortcut (type 1) with an empty intent; setActivity turns it into an application (type 0) with a
 * launcher intent, and toContentValues writes title, intent URI and either PNG icon bytes or an
 * icon resource reference.
 */
package com.galsanix.kisekaelauncher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.galsanix.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * An application or shortcut item shown in the launcher
 */
final class ShortcutInfo2 extends ItemInfo {
    /**
     * Title of the item
     */
    CharSequence title;

    /**
     * Intent used to launch this shortcut
     */
    Intent intent;

    /**
     * Icon resource, stored when the icon is not a custom bitmap
     */
    Intent.ShortcutIconResource iconResource;

    /**
     * Icon of the item
     */
    Drawable icon = null;

    /**
     * Indicates that the icon is already normalized
     */
    boolean iconLoaded;

    /**
     * Indicates that the icon is stored as a bitmap
     */
    boolean customIcon;

    long sortOrder;

    /**
     * If not null, the id of the pinned shortcut
     */
    String pinnedId;

	/**
	 * Copies the title as a String and both the intent and icon resource into new objects, while
	 * the icon drawable itself is shared with the source.
	 */
	public ShortcutInfo2(ShortcutInfo2 src) {
		super(src);
		this.title = src.title.toString();
		this.intent = new Intent(src.intent);
		if (src.iconResource != null) {
			this.iconResource = new Intent.ShortcutIconResource();
			this.iconResource.packageName = src.iconResource.packageName;
			this.iconResource.resourceName = src.iconResource.resourceName;
		}
		this.icon = src.icon;
		this.iconLoaded = src.iconLoaded;
		this.customIcon = src.customIcon;
		this.pinnedId = src.pinnedId;
	}

	ShortcutInfo2() {
		super();
		this.itemType = 1;
		this.intent = new Intent();
	}

	final void setActivity(ComponentName className) {
		this.intent = new Intent(Intent.ACTION_MAIN);
		this.intent.addCategory(Intent.CATEGORY_LAUNCHER);
		this.intent.setComponent(className);
		// NEW_TASK allows launching from a non-activity context; RESET_TASK_IF_NEEDED brings an
		// existing task back to its root state.
		this.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		this.itemType = 0;
	}

	final void toContentValues(ContentValues values) {
		super.toContentValues(values);
		String titleStr = this.title != null ? this.title.toString() : null;
		values.put("title", titleStr);
		String uri = this.intent != null ? this.intent.toUri(0) : null;
		values.put("intent", uri);
		// Custom icons are stored as PNG bytes with iconType 1; otherwise iconType 0 is written,
		// plus the resource's package and name when present.
		if (this.customIcon) {
			values.put("iconType", 1);
			Bitmap bitmap = null;
			if (this.icon instanceof BitmapWrapperDrawable) {
				bitmap = ((BitmapWrapperDrawable)this.icon).getBitmap();
			}
			// Other drawable types yield no bitmap, so no icon bytes are written.
			if (this.icon instanceof BitmapDrawable) {
				bitmap = ((BitmapDrawable)this.icon).getBitmap();
			}
			if (bitmap != null && bitmap != null) {
				int w = bitmap.getWidth();
				int h = bitmap.getHeight();
				// Only sizes the stream's initial buffer: a 48x48 bitmap reserves 9216 bytes, four
				// per pixel; the PNG may end up smaller or larger.
				int bufferSize = w * h * 4;
				ByteArrayOutputStream os = new ByteArrayOutputStream(bufferSize);
				try {
					// PNG is lossless, so the quality argument of 100 has no effect.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
					os.flush();
					os.close();
					values.put("icon", os.toByteArray());
				}
				catch (IOException e) {
					Logger2.warn("Favorite", "Could not write icon");
				}
			}
		} else {
			values.put("iconType", 0);
			if (this.iconResource != null) {
				values.put("iconPackage", this.iconResource.packageName);
				values.put("iconResource", this.iconResource.resourceName);
			}
		}
		if (this.pinnedId != null) {
			values.put("pinnedShortcutId", this.pinnedId);
		}
	}

	public final String toString() {
		return this.title.toString();
	}
}

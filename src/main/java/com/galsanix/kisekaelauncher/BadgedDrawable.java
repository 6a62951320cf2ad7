/*
 * Draws a folder icon, with the folder's base icon filling the bounds and up to three member icons
 * shrunk to quarter size along the lower half. The base icon is laid out at app-icon size in
 * onBoundsChange, and draw scales the canvas so that size fills the current width. Size queries
 * are forwarded to the base icon, so a host that sizes by intrinsic width gets the base icon's
 * size.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public final class BadgedDrawable extends Drawable {
	private Drawable baseIcon;
	private FolderInfo items;
	private Paint paint;
	/**
	 * Platform app icon size in pixels; the base icon and every member icon are laid out at this
	 * size and then scaled by the canvas.
	 */
	private int iconSize;
	
	public BadgedDrawable(final Context context, final Drawable baseIcon, final FolderInfo items) {
		super();
		this.paint = new Paint();
		this.baseIcon = baseIcon;
		this.items = items;
		this.paint.setColor(0xFFFF0000);
		this.paint.setTextSize(40);
		final Resources resources = context.getResources();
		this.iconSize = ((int)resources.getDimension(android.R.dimen.app_icon_size));
	}
	
	@Override
	public final void draw(final Canvas canvas) {
		final Rect bounds = getBounds();
		final int width = bounds.width();
		final int height = bounds.height();
		// Only the width sets the ratio, and height uses the same factor: bounds 96 wide with
		// iconSize 48 give scale 2.
		final float scale = ((float) width) / ((float) this.iconSize);
		final boolean needScale = scale != 1.0f;
		if (needScale) {
			canvas.save();
			canvas.scale(scale, scale);
		}
		// Relies on onBoundsChange having set the base bounds to 0..iconSize; the scaled canvas
		// then stretches that square to the drawable width.
		this.baseIcon.draw(canvas);
		if (needScale) {
			canvas.restore();
		}
		final ArrayList<ShortcutInfo2> folderItems = this.items.items;
		// At most three member icons are shown; an empty folder draws only the base icon.
		final int length = Math.min(3, folderItems.size());
		for (int i = 0; i < length; i++) {
			final Drawable item = folderItems.get(i).icon;
			// Overwrites the member icon's own bounds on every draw.
			item.setBounds(0, 0, this.iconSize, this.iconSize);
			// Columns sit at odd eighths of the width, in integer pixels: width 96 gives 12, 36
			// and 60.
			final int translateX = (i * 2 + 1) * (width / 8);
			// Equal to half the height, so all badges start on the middle line.
			final int translateY = 2 * height / 4;
			canvas.translate(translateX, translateY);
			// A member icon drawn at iconSize ends up a quarter of the base icon: 48 × 0.25 × 2 =
			// 24 pixels when scale is 2.
			canvas.scale(0.25f * scale, 0.25f * scale);
			item.draw(canvas);
			// Undoes the scale and then the translation in reverse order instead of save/restore,
			// so the next member starts from the unscaled canvas.
			canvas.scale(4.0f / scale, 4.0f / scale);
			canvas.translate(-translateX, -translateY);
		}
	}
	
	@Override
	public final int getIntrinsicWidth() {
		return this.baseIcon.getIntrinsicWidth();
	}
	
	@Override
	public final int getIntrinsicHeight() {
		return this.baseIcon.getIntrinsicHeight();
	}
	
	@Override
	public final int getMinimumWidth() {
		return this.baseIcon.getMinimumWidth();
	}
	
	@Override
	public final int getMinimumHeight() {
		return this.baseIcon.getMinimumHeight();
	}
	
	@Override
	public final int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
	
	@Override
	protected final void onBoundsChange(final Rect bounds)
	{
		// The base icon always stays at 0..iconSize, whatever the new bounds are; draw does the
		// scaling to fit.
		this.baseIcon.setBounds(0, 0, this.iconSize, this.iconSize);
		super.onBoundsChange(bounds);
	}
	
	@Override
	public final void setAlpha(final int alpha) {
	}
	
	@Override
	public final void setColorFilter(final ColorFilter cf) {
		// Only the base icon gets the filter; member icons are drawn unfiltered.
		this.baseIcon.setColorFilter(cf);
	}
}

package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Item view: the icon above the label. The icon is the top compound drawable; setIconDrawable
 * gives it the size allowed by setSizes, or its own size.
 */
public class BubbleTextView extends TextView {
	/** Largest side of the icon, from setSizes; 0 leaves the icon at its own size. */
	private int maxIconSize = 0;

	public BubbleTextView(Context context) {
		super(context);
	}

	public BubbleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the icon above the label, at its own size or smaller when setSizes allows less. A
	 * drawable already shown at that size is left as it is.
	 */
	public void setIconDrawable(Drawable icon) {
		final Drawable shown = getCompoundDrawables()[1];
		if (icon != null) {
			int width = icon.getIntrinsicWidth();
			int height = icon.getIntrinsicHeight();
			final int side = Math.max(width, height);
			if (maxIconSize > 0 && side > maxIconSize) {
				// Shrinks to fit, keeping the shape.
				width = width * maxIconSize / side;
				height = height * maxIconSize / side;
			}
			final Rect bounds = icon.getBounds();
			if (icon == shown && bounds.left == 0 && bounds.top == 0 && bounds.right == width
					&& bounds.bottom == height) {
				return;
			}
			icon.setBounds(0, 0, width, height);
		} else if (shown == null) {
			return;
		}
		setCompoundDrawables(null, icon, null, null);
	}

	/**
	 * Fits the icon into one cell of a layout of width x height whose cells are cellWidth x
	 * cellHeight and run along the width when horizontal, otherwise down the height. Across that
	 * run the layout may be thinner than a cell; a layout not measured yet (size 0) sets no limit.
	 * A label keeps its line under the icon.
	 */
	public void setSizes(int width, int height, int cellWidth, int cellHeight, boolean horizontal) {
		final int across = horizontal ? height : width;
		int roomWidth = cellWidth;
		int roomHeight = cellHeight;
		if (horizontal && across > 0 && across < roomHeight) {
			roomHeight = across;
		} else if (!horizontal && across > 0 && across < roomWidth) {
			roomWidth = across;
		}
		roomWidth -= getPaddingLeft() + getPaddingRight();
		roomHeight -= getPaddingTop() + getPaddingBottom();
		if (getText().length() > 0) {
			roomHeight -= getLineHeight() + getCompoundDrawablePadding();
		}
		maxIconSize = Math.max(1, Math.min(roomWidth, roomHeight));
		setIconDrawable(getCompoundDrawables()[1]);
	}

	/**
	 * Back to the state of a new view before it is placed: not pressed, and the icon at its own
	 * size.
	 */
	public void resetState() {
		setPressed(false);
		maxIconSize = 0;
		setIconDrawable(getCompoundDrawables()[1]);
	}
}

package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The dock: the frame of the FixedLauncherCellLayout that holds the fixed shortcuts, stored at
 * screen 101 of container -100. It hands the launcher to its cell layout, removes dock items, and
 * draws the selected slot behind the shortcuts.
 */
public class FixedLauncherBase extends FrameLayout {
	/** Slots of the dock: a row of 5 in portrait, a column of 5 counted from the bottom otherwise. */
	private static final int SLOT_COUNT = 5;

	/** true while the dock's shortcut dialog (7) is shown. */
	public boolean dialogShowing;
	private Launcher launcher;
	private boolean locked = true;
	/** Slot that selectScreen selected, or -1. */
	private int selectedSlot = -1;
	private final Paint selectedPaint = new Paint();

	public FixedLauncherBase(Context context) {
		this(context, null);
	}

	public FixedLauncherBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		selectedPaint.setColor(0x40FFFFFF);
	}

	final void setLauncher(Launcher launcher) {
		this.launcher = launcher;
	}

	final Launcher getLauncher() {
		return launcher;
	}

	/**
	 * Keeps the rotation lock that the launcher applies to the window.
	 */
	final void setLocked(boolean locked) {
		this.locked = locked;
	}

	private FixedLauncherCellLayout getCellLayout() {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child instanceof FixedLauncherCellLayout) {
				return (FixedLauncherCellLayout) child;
			}
		}
		return null;
	}

	/**
	 * The shortcut view in the cell of info (the dock cell that was long pressed), or null when
	 * that cell is empty.
	 */
	final TextView findViewFor(CellLayoutInfo info) {
		final FixedLauncherCellLayout layout = getCellLayout();
		final int count = layout.getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = layout.getChildAt(i);
			final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
			if (lp.cellX == info.cellX && lp.cellY == info.cellY && child instanceof TextView) {
				return (TextView) child;
			}
		}
		return null;
	}

	/**
	 * Empties the cell of info: its view goes, and its item leaves the model and the database.
	 */
	final void removeFixed(CellLayoutInfo info) {
		final TextView view = findViewFor(info);
		if (view == null) {
			return;
		}
		getCellLayout().removeView(view);
		if (view.getTag() instanceof ItemInfo) {
			removeItem((ItemInfo) view.getTag());
		}
	}

	/**
	 * Takes a dock item out of the model and the database. Its view is left to the caller.
	 */
	final void removeItem(ItemInfo item) {
		Launcher.getModel().removeItem(item);
		LauncherModel.removeItem(getContext(), item);
	}

	/**
	 * Selects a slot (a drag leaves it), or with false clears the selection (an item is placed).
	 */
	final void selectScreen(int slot, boolean selected) {
		selectedSlot = selected ? slot : -1;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		final View layout = getCellLayout();
		if (selectedSlot >= 0 && layout != null) {
			final float left = layout.getLeft();
			final float top = layout.getTop();
			if (layout.getWidth() >= layout.getHeight()) {
				final float slotWidth = layout.getWidth() / (float) SLOT_COUNT;
				canvas.drawRect(left + selectedSlot * slotWidth, top,
						left + (selectedSlot + 1) * slotWidth, layout.getBottom(), selectedPaint);
			} else {
				final float slotHeight = layout.getHeight() / (float) SLOT_COUNT;
				final int row = SLOT_COUNT - 1 - selectedSlot;
				canvas.drawRect(left, top + row * slotHeight,
						layout.getRight(), top + (row + 1) * slotHeight, selectedPaint);
			}
		}
		super.dispatchDraw(canvas);
	}
}

package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.util.ArrayList;

/**
 * Grid of cells holding the items of one screen. Every child carries a CellLayout.LayoutParams
 * with its cell and span. The cell size is the free size split by the grid size (setGridSize), or
 * is fixed by setupGrid, the grid size then following from the free size.
 */
public class CellLayout extends ViewGroup {
	/** Number of cells across and down. */
	private int xCount = 4;
	private int yCount = 4;
	private int cellWidth;
	private int cellHeight;
	/** true once setupGrid has fixed the cell size. */
	private boolean fixedCellSize;
	/** Set by setupGrid: false when the cells run down a column, cellX then counting along it. */
	private boolean horizontal = true;
	/** Screen index of this page. */
	private int screen;
	/** true while the vacant cells of the touched cell in the tag are not computed yet. */
	private boolean tagDirty;
	/** Child taken away by a drag; it is not drawn until it is put back or removed. */
	private View draggedView;
	private final Rect hitRect = new Rect();
	private final int[] tmpXY = new int[2];

	public CellLayout(Context context) {
		super(context);
	}

	public CellLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CellLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Sets the number of cells across and down; the cells share the free size equally.
	 */
	public void setGridSize(int xCount, int yCount) {
		this.xCount = xCount;
		this.yCount = yCount;
		fixedCellSize = false;
		requestLayout();
	}

	/**
	 * Fixes the cell size. The number of cells is what fits in the free size: along the width when
	 * horizontal, otherwise down the height, and cellX counts along that run. The conversions
	 * between pixels and cells stay those of a row, so a vertical grid supplies its own
	 * (FixedLauncherCellLayout does).
	 */
	public void setupGrid(boolean horizontal, int cellWidth, int cellHeight) {
		this.horizontal = horizontal;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		fixedCellSize = true;
		requestLayout();
	}

	/**
	 * Sets the screen index of this page, which the cell info of a touch carries as cellCount.
	 */
	public void setPageIndex(int index) {
		screen = index;
	}

	public int getScreen() {
		return screen;
	}

	/** Width inside the padding. */
	public int getFreeWidth() {
		return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
	}

	/** Height inside the padding. */
	public int getFreeHeight() {
		return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
	}

	/**
	 * true while an animation set on this layout has not ended.
	 */
	public boolean isAnimating() {
		final Animation animation = getAnimation();
		return animation != null && !animation.hasEnded();
	}

	/**
	 * Works out the cell size, or with a fixed cell size the grid size, for a layout of the given
	 * size.
	 */
	private void fitGrid(int width, int height) {
		final int freeWidth = width - getPaddingLeft() - getPaddingRight();
		final int freeHeight = height - getPaddingTop() - getPaddingBottom();
		if (fixedCellSize) {
			// At least one cell each way, so the grid is never empty.
			final int across = Math.max(1, freeWidth / Math.max(1, cellWidth));
			final int down = Math.max(1, freeHeight / Math.max(1, cellHeight));
			xCount = horizontal ? across : down;
			yCount = horizontal ? down : across;
		} else {
			cellWidth = freeWidth / xCount;
			cellHeight = freeHeight / yCount;
		}
	}

	/**
	 * Top left corner of a cell, in this layout's coordinates.
	 */
	void cellToPixel(int cellX, int cellY, int[] result) {
		result[0] = getPaddingLeft() + cellX * cellWidth;
		result[1] = getPaddingTop() + cellY * cellHeight;
	}

	/**
	 * Cell under a point in this layout's coordinates. Points outside the grid give the nearest
	 * cell on its edge.
	 */
	void pixelToCell(int x, int y, int[] cell) {
		cell[0] = Math.min(Math.max((x - getPaddingLeft()) / Math.max(1, cellWidth), 0), xCount - 1);
		cell[1] = Math.min(Math.max((y - getPaddingTop()) / Math.max(1, cellHeight), 0), yCount - 1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		fitGrid(widthSize, heightSize);

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			final LayoutParams lp = (LayoutParams) child.getLayoutParams();
			lp.setup(cellWidth, cellHeight, 0, 0, getPaddingLeft(), getPaddingTop());
			// Children take exactly the cells they span.
			child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
		}

		setMeasuredDimension(widthSize, heightSize);
	}

	/**
	 * Places every child where its LayoutParams.setup put it in the last measure.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// A subclass that measures on its own still gets the grid size of its fixed cells here.
		fitGrid(r - l, b - t);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				final LayoutParams lp = (LayoutParams) child.getLayoutParams();
				child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
			}
		}
	}

	/**
	 * Marks the child dirty, so the layout that measures it can give it an id for its cell.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		((LayoutParams) child.getLayoutParams()).dirty = true;
	}

	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);
		if (child == draggedView) {
			draggedView = null;
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// The dragged child is shown by the drag, not at its cell.
		return child != draggedView && super.drawChild(canvas, child, drawingTime);
	}

	/** Adds a child at the given cell and span; insert puts it first among the children. */
	public void addItemView(View child, int cellX, int cellY, int spanX, int spanY, boolean insert) {
		LayoutParams lp = (LayoutParams) child.getLayoutParams();
		if (lp == null) {
			lp = new LayoutParams(cellX, cellY, spanX, spanY);
		} else {
			lp.cellX = cellX;
			lp.cellY = cellY;
			lp.spanX = spanX;
			lp.spanY = spanY;
		}
		addView(child, insert ? 0 : -1, lp);
	}

	/**
	 * Moves a child of this layout to the cell cellXY. A null cell (no vacant area found) leaves
	 * it where it was. A child taken by a drag is shown again.
	 */
	public void placeView(View child, int[] cellXY) {
		final LayoutParams lp = (LayoutParams) child.getLayoutParams();
		if (cellXY != null) {
			lp.cellX = cellXY[0];
			lp.cellY = cellXY[1];
			lp.dirty = true;
		}
		if (child == draggedView) {
			draggedView = null;
		}
		child.requestLayout();
		invalidate();
	}

	/**
	 * A drag takes the child away: it stays a child, in its cell, but is not drawn.
	 */
	public void detachView(View child) {
		draggedView = child;
		invalidate();
	}

	/**
	 * Puts back at its cell a child that detachView took away, when its drag did not move it.
	 */
	public void attachView(View child) {
		if (child == draggedView) {
			draggedView = null;
		}
		child.requestLayout();
		invalidate();
	}

	/**
	 * Occupancy of the grid as [x][y], from the cells the children span; ignoreView (may be null)
	 * is left out. Spans reaching outside the grid are cut at its edge.
	 */
	private boolean[][] findOccupiedCells(View ignoreView) {
		final boolean[][] occupied = new boolean[xCount][yCount];
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child == ignoreView) {
				continue;
			}
			final LayoutParams lp = (LayoutParams) child.getLayoutParams();
			final int right = Math.min(lp.cellX + lp.spanX, xCount);
			final int bottom = Math.min(lp.cellY + lp.spanY, yCount);
			for (int x = Math.max(lp.cellX, 0); x < right; x++) {
				for (int y = Math.max(lp.cellY, 0); y < bottom; y++) {
					occupied[x][y] = true;
				}
			}
		}
		return occupied;
	}

	/**
	 * Lists every vacant area of the grid, in reading order of their top left cells. occupied is
	 * the occupancy row by row (index y * xCount + x); when null it is taken from the children,
	 * leaving out ignoreView. The returned info has no cell of its own (cellX and cellY are -1).
	 */
	public CellLayoutInfo createCellInfo(boolean[] occupiedCells, View ignoreView) {
		final int xCount = this.xCount;
		final int yCount = this.yCount;
		boolean[][] occupied;
		if (occupiedCells == null) {
			occupied = findOccupiedCells(ignoreView);
		} else {
			occupied = new boolean[xCount][yCount];
			for (int y = 0; y < yCount; y++) {
				for (int x = 0; x < xCount; x++) {
					occupied[x][y] = occupiedCells[y * xCount + x];
				}
			}
		}

		final CellLayoutInfo info = new CellLayoutInfo();
		info.cellX = -1;
		info.cellY = -1;
		info.cellCount = screen;
		info.lastX = Integer.MIN_VALUE;
		info.lastY = Integer.MIN_VALUE;
		info.lastSpanX = Integer.MIN_VALUE;
		info.lastSpanY = Integer.MIN_VALUE;
		for (int y = 0; y < yCount; y++) {
			for (int x = 0; x < xCount; x++) {
				addVacantCells(info, x, y, x, y, xCount, yCount, occupied);
			}
		}
		info.valid = info.vacantCells.size() > 0;
		return info;
	}

	/**
	 * Fills info with the vacant areas that contain the cell (cellX, cellY), after releasing the
	 * ones it held. The areas whose top left corner is nearest the cell come first, the cell alone
	 * first of all. An occupied cell, or one outside the grid, has none.
	 */
	static void findVacantCells(CellLayoutInfo info, int cellX, int cellY, int xCount,
			int yCount, boolean[][] occupied) {
		info.releaseVacantCells();
		info.lastX = Integer.MIN_VALUE;
		info.lastY = Integer.MIN_VALUE;
		info.lastSpanX = Integer.MIN_VALUE;
		info.lastSpanY = Integer.MIN_VALUE;
		if (cellX >= xCount || cellY >= yCount || occupied[cellX][cellY]) {
			return;
		}
		for (int top = cellY; top >= 0; top--) {
			for (int left = cellX; left >= 0; left--) {
				addVacantCells(info, left, top, cellX, cellY, xCount, yCount, occupied);
			}
		}
	}

	/**
	 * Adds to info every vacant area whose top left cell is (left, top) and whose bottom right cell
	 * is at or beyond (minRight, minBottom).
	 */
	private static void addVacantCells(CellLayoutInfo info, int left, int top, int minRight,
			int minBottom, int xCount, int yCount, boolean[][] occupied) {
		// Rightmost column vacant in every row from top down to the current one.
		int right = xCount - 1;
		for (int bottom = top; bottom < yCount; bottom++) {
			int x = left;
			while (x <= right && !occupied[x][bottom]) {
				x++;
			}
			right = x - 1;
			// Lower rows can only be narrower.
			if (right < minRight) {
				return;
			}
			if (bottom >= minBottom) {
				for (int r = minRight; r <= right; r++) {
					final VacantCell cell = VacantCell.obtain();
					cell.x = left;
					cell.y = top;
					cell.spanX = r - left + 1;
					cell.spanY = bottom - top + 1;
					info.vacantCells.add(cell);
					// The last* fields keep the last area found.
					info.lastX = cell.x;
					info.lastY = cell.y;
					info.lastSpanX = cell.spanX;
					info.lastSpanY = cell.spanY;
				}
			}
		}
	}

	/**
	 * Finds, among the vacant areas of info with exactly the span spanX x spanY, the one whose top
	 * left corner is nearest the point (pixelX, pixelY) of this layout. Returns its cell in recycle
	 * (or a new array when recycle is null), or null when there is none.
	 */
	public int[] findDropPosition(int pixelX, int pixelY, int spanX, int spanY,
			CellLayoutInfo info, int[] recycle) {
		final int[] best = recycle != null ? recycle : new int[2];
		final int[] corner = tmpXY;
		long bestDistance = Long.MAX_VALUE;
		final ArrayList cells = info.vacantCells;
		final int size = cells.size();
		for (int i = 0; i < size; i++) {
			final VacantCell cell = (VacantCell) cells.get(i);
			if (cell.spanX != spanX || cell.spanY != spanY) {
				continue;
			}
			cellToPixel(cell.x, cell.y, corner);
			final long dx = corner[0] - pixelX;
			final long dy = corner[1] - pixelY;
			final long distance = dx * dx + dy * dy;
			if (distance < bestDistance) {
				bestDistance = distance;
				best[0] = cell.x;
				best[1] = cell.y;
			}
		}
		return bestDistance == Long.MAX_VALUE ? null : best;
	}

	/**
	 * On touch down records the touched cell in the tag: the child there with its cell and span,
	 * or, over an empty cell, that cell with span 1 x 1, valid when it is vacant.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			final int x = (int) ev.getX() + getScrollX();
			final int y = (int) ev.getY() + getScrollY();
			final CellLayoutInfo info = new CellLayoutInfo();
			info.cellCount = screen;
			for (int i = getChildCount() - 1; i >= 0; i--) {
				final View child = getChildAt(i);
				if (child.getVisibility() != VISIBLE) {
					continue;
				}
				child.getHitRect(hitRect);
				if (hitRect.contains(x, y)) {
					final LayoutParams lp = (LayoutParams) child.getLayoutParams();
					info.view = child;
					info.cellX = lp.cellX;
					info.cellY = lp.cellY;
					info.spanX = lp.spanX;
					info.spanY = lp.spanY;
					info.valid = true;
					break;
				}
			}
			if (info.view == null) {
				pixelToCell(x, y, tmpXY);
				info.cellX = tmpXY[0];
				info.cellY = tmpXY[1];
				info.spanX = 1;
				info.spanY = 1;
				info.valid = info.cellX < xCount && info.cellY < yCount
						&& !findOccupiedCells(null)[info.cellX][info.cellY];
			}
			// The vacant areas around an empty cell are listed when the tag is read.
			tagDirty = info.view == null && info.valid;
			setTag(info);
		}
		return false;
	}

	/**
	 * The cell info of the last touch down, or null before any.
	 */
	@Override
	public CellLayoutInfo getTag() {
		final CellLayoutInfo info = (CellLayoutInfo) super.getTag();
		if (tagDirty) {
			tagDirty = false;
			findVacantCells(info, info.cellX, info.cellY, xCount, yCount, findOccupiedCells(null));
		}
		return info;
	}

	@Override
	public void setChildrenDrawingCacheEnabled(boolean enabled) {
		super.setChildrenDrawingCacheEnabled(enabled);
	}

	@Override
	public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
		super.setChildrenDrawnWithCacheEnabled(enabled);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(0, 0, 1, 1);
	}

	/**
	 * Cell and span of a child. width, height and the position are worked out by setup.
	 */
	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
		public int cellX;
		public int cellY;
		public int spanX = 1;
		public int spanY = 1;
		/** Set when the child is added or moved, until its id is given for the new cell. */
		public boolean dirty;
		/** Left and top in the layout, from setup. */
		int x;
		int y;

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}

		public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
			super(MATCH_PARENT, MATCH_PARENT);
			this.cellX = cellX;
			this.cellY = cellY;
			this.spanX = spanX;
			this.spanY = spanY;
		}

		/**
		 * Sizes the child to its span and places it at its cell: cells of cellWidth x cellHeight
		 * with gaps of widthGap x heightGap between them, starting at (hStartPadding,
		 * vStartPadding). The margins are taken from the span.
		 */
		public void setup(int cellWidth, int cellHeight, int widthGap, int heightGap,
				int hStartPadding, int vStartPadding) {
			width = spanX * cellWidth + (spanX - 1) * widthGap - leftMargin - rightMargin;
			height = spanY * cellHeight + (spanY - 1) * heightGap - topMargin - bottomMargin;
			x = hStartPadding + cellX * (cellWidth + widthGap) + leftMargin;
			y = vStartPadding + cellY * (cellHeight + heightGap) + topMargin;
		}
	}
}

/*
 * Horizontal pager that shows at most three cells from a shared list in one row view, its first
 * child, and recycles them so paging can wrap around. setCellSize, setCells and setPage prepare
 * it, and the row child must already exist. onInterceptTouchEvent decides whether a gesture is a
 * horizontal or vertical drag. onTouchEvent moves the row and, on release, flings or snaps through
 * smoothScrollBy. computeScroll advances the Scroller and reports the page to the listener, while
 * recycleCells keeps currentIndex in step with the scroll offset.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.ArrayList;

public class AddonScroller extends FrameLayout {
	private final Context context;
	private Scroller scroller;
	private final ViewParent parent;
	private final Rect tempRect = new Rect();
	private OnPageSelectedListener pageListener;
	/**
	 * List index of the leftmost cell in the row. The page under the centre is normally one more,
	 * wrapped, as currentPage works out.
	 */
	private int currentIndex;
	/**
	 * Page taken at touch down. A release counts as a fling only while the centre page still
	 * equals it, and computeScroll notifies when it differs.
	 */
	private int settledIndex;
	private ArrayList cells;
	/**
	 * Time of the last smoothScrollBy call, used to jump instead of animate when calls come within
	 * 250 ms.
	 */
	private long lastScrollTime;
	private int cellWidth;
	private int cellHeight;
	private int leftPadding;
	private int rightPadding;
	private int topPadding;
	private int bottomPadding;
	/**
	 * When true, canScrollTo allows both directions and the edge check on release is off.
	 */
	private boolean looping;
	private int targetScrollX = -1;
	private boolean dragging = false;
	private float lastX;
	private float lastY;
	private VelocityTracker velocityTracker;
	private boolean vertical = false;
	/**
	 * computeCurrentVelocity with 1000 gives pixels per second.
	 */
	private final int velocityUnits = 1000;

	private final float axisRatioDefault = 2.0f;

	private int maxFlingVelocity;
	private int touchSlop;

	/**
	 * Minimum speed, in pixels per second, for a release to change page.
	 */
	private int flingThreshold = 1000;

	/**
	 * A move becomes a horizontal drag when its x distance beats y times this ratio, and a
	 * vertical drag when y beats x times it. Between the two, no drag starts.
	 */
	private float axisRatio = axisRatioDefault;

	protected final void setFlingThreshold(int flingThreshold) {
		this.flingThreshold = flingThreshold;
	}

	protected final void setAxisRatio(float axisRatio) {
		this.axisRatio = axisRatio;
	}

	private final int scrollDuration = 200;

	private final int unset = -1;
	/**
	 * Page that a started fling or a next/previous call is heading for. The value unset means no
	 * notice is pending.
	 */
	private int targetIndex = unset;
	/**
	 * Number of cells placed in the row: the list size capped at three.
	 */
	private int visibleCount = 3;
	private int defaultVisibleCount = 3;

	public AddonScroller(Context context) {
		this(context, null);
	}

	public AddonScroller(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AddonScroller(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
		scroller = new Scroller(getContext());
		setFocusable(true);
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		setWillNotDraw(true);

		final ViewConfiguration configuration = ViewConfiguration.get(this.context);
		touchSlop = configuration.getScaledTouchSlop();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

		leftPadding = 0;
		rightPadding = 0;
		topPadding = 0;
		bottomPadding = 0;


		parent = getParent();
	}

	/**
	 * Expects cells to have been set. Without looping, it refuses leftward from the first page and
	 * rightward from the last.
	 */
	private boolean canScrollTo(int direction) {
		if (cells.size() == 0) return false;
		if (looping) return true;
		final int targetIndex = currentPage();
		if (targetIndex == 0 && direction == FOCUS_LEFT) return false;
		if (targetIndex == cells.size() - 1 && direction == FOCUS_RIGHT)
			return false;
		return true;
	}

	/**
	 * Moves by one view width, not one cell. Rightward, the target is clamped so it does not pass
	 * the row's right edge; leftward, it does not go below zero. The result tells whether the
	 * target lay outside the current viewport, meaning a scroll was asked for.
	 */
	private boolean scrollToAdjacent(int dir) {
		final boolean right = dir == FOCUS_RIGHT;
		final int width = getWidth();
		if (right) {
			tempRect.left = getScrollX() + width;
			if (getChildCount() > 0) {
				final View child = getChildAt(0);
				if (tempRect.left + width > child.getRight()) {
					tempRect.left = child.getRight() - width;
				}
			}
		} else {
			tempRect.left = getScrollX() - width;
			if (tempRect.left < 0) {
				tempRect.left = 0;
			}
		}
		tempRect.right = tempRect.left + width;
		final int sx = getScrollX();
		final int sr = sx + width;
		final boolean scroll = tempRect.left < sx || tempRect.right > sr;
		if (scroll) {
			final int dr = right ? tempRect.right - sr : tempRect.left - sx;
			if (dr != 0) {
				smoothScrollBy(dr, 0);
			}
		}

		return scroll;
	}

	/**
	 * Each call's time is recorded. Calls closer together than 250 ms stop any running animation
	 * and jump with scrollBy, rather than start another 200 ms animation.
	 */
	private void smoothScrollBy(int dx, int dy) {
		final long duration = AnimationUtils.currentAnimationTimeMillis()
				- lastScrollTime;
		// Animate only when the previous scroll was more than 250 ms ago.
		if (duration > 250L) {
			scroller.startScroll(getScrollX(), getScrollY(), dx, dy,
					scrollDuration);
			awakenScrollBars(scrollDuration);
			invalidate();
		} else {
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			scrollBy(dx, dy);
		}
		lastScrollTime = AnimationUtils.currentAnimationTimeMillis();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);


		// With unbounded width the row keeps its own measure. Otherwise, a row narrower than this
		// view is measured again at exactly the view width less the side paddings.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			return;
		}

		if (getChildCount() > 0) {
			final View child = getChildAt(0);
			final int maxWidth = getMeasuredWidth();

			if (child.getMeasuredWidth() < maxWidth) {
				final int padding = topPadding + bottomPadding;
				final LayoutParams lp = (LayoutParams) child.getLayoutParams();
				final int childSpec = getChildMeasureSpec(heightMeasureSpec,
						padding, lp.height);
				final int cw = maxWidth - leftPadding - rightPadding;
				final int cs = MeasureSpec.makeMeasureSpec(cw,
						MeasureSpec.EXACTLY);
				child.measure(cs, childSpec);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		final int action = ev.getAction();
		// Once a drag is under way, every move is taken from the children.
		if ((action == MotionEvent.ACTION_MOVE) && dragging) {
			return true;
		}

		final float x = ev.getX();
		final float y = ev.getY();
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}

		velocityTracker.addMovement(ev);

		switch (action) {
		case MotionEvent.ACTION_MOVE:

			final int xd = (int) Math.abs(x - lastX);
			final int yd = (int) Math.abs(y - lastY);

			final boolean xMoved = xd > touchSlop;
			final boolean yMoved = yd > touchSlop;
			if (xMoved || yMoved) {
				// With ratio 2: x 30 and y 10 start a horizontal drag (30 > 20), x 10 and y 30 a
				// vertical one (20 < 30), and x 20 and y 15 start neither.
				if (!(xd > yd * axisRatio)) {
					if (xd * axisRatio < yd) {
						dragging = true;
						// Once the gesture is claimed, the parent is told not to intercept it.
						if (parent != null) {
							parent.requestDisallowInterceptTouchEvent(true);
						}
						vertical = true;
					}
				} else {
					dragging = true;
					if (parent != null) {
						parent.requestDisallowInterceptTouchEvent(true);
					}
				}
			}
			break;
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = y;
			vertical = dragging = false;
			// Touching while an animation runs stops the row where it is and claims the gesture at
			// once.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
				dragging = true;
			}
			settledIndex = currentPage();
			break;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		case MotionEvent.ACTION_UP:
			dragging = false;
			break;
		}

		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (getChildCount() == 0) return false;

		// A down event touching a screen edge is left to other views.
		if ((event.getAction() == MotionEvent.ACTION_DOWN)
				&& (event.getEdgeFlags() != 0)) {
			return false;
		}

		// Touches not claimed as a drag are consumed without moving anything.
		if (!dragging) return true;

		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();

		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}

		velocityTracker.addMovement(event);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastX = x;
			break;

		case MotionEvent.ACTION_MOVE:
			// A vertical drag is consumed but never scrolls the row.
			if (vertical) return true;

			// deltaX is positive when the finger moves left, which scrolls the content right.
			final int deltaX = (int) (lastX - x);
			lastX = x;
			if (deltaX < 0 && canScrollTo(FOCUS_LEFT)) {
				if (getScrollX() > 0) {
					scrollBy(deltaX, 0);
				}
			} else if (deltaX > 0 && canScrollTo(FOCUS_RIGHT)) {
				// Rightward scroll is clamped so the row's right edge, plus the right padding,
				// does not leave the view.
				final int availableToScroll = getChildAt(0).getRight()
						- getScrollX() - getWidth() + rightPadding;
				if (availableToScroll > 0) {
					scrollBy(Math.min(availableToScroll, deltaX), 0);
				}
			}
			// Shifts the row by one cell whenever the scroll passes half a cell from the centre.
			recycleCells();
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:

			dragging = false;
			if (vertical) {
				vertical = false;
				break;
			}

			final VelocityTracker velocityTracker = this.velocityTracker;
			velocityTracker.computeCurrentVelocity(velocityUnits,
					maxFlingVelocity);
			final int velocityX = (int) velocityTracker.getXVelocity();

			// A fling toward a missing neighbour at either end does not page.
			final boolean edg;
			// Positive velocity means the finger moved right, toward the previous page.
			if (!looping) {
				final int targetIndex = currentPage();
				edg = (targetIndex == 0 && velocityX > 0)
						|| (targetIndex == cells.size() - 1 && velocityX < 0);
			} else {
				edg = false;
			}
			// A fast release on the page where the touch began scrolls to the far slot and names
			// the next or previous page, wrapping at either end. Otherwise the row snaps back.
			if (!edg && currentPage() == settledIndex
					&& Math.abs(velocityX) > flingThreshold) {
				if (velocityX < 0) {
					targetScrollX = cellWidth * (visibleCount - 1);
					targetIndex = currentIndex + 1;
					if (targetIndex >= cells.size()) {
						targetIndex = 0;
					}
				} else {
					targetScrollX = 0;
					targetIndex = currentIndex - 1;
					if (targetIndex < 0) {
						targetIndex = cells.size() - 1;
					}
				}
			} else {
				targetScrollX = cellWidth * (defaultVisibleCount - 1) / 2;
				// Snap example with cellWidth 300: three visible cells snap to 300. With two
				// cells, a scroll of 100 snaps to 0 and a scroll of 200 snaps to 300.
				if (visibleCount > 2) {
					targetScrollX = cellWidth * (visibleCount - 1) / 2;
				} else if (getScrollX() < cellWidth / 2) {
					targetScrollX = 0;
				} else {
					targetScrollX = cellWidth;
				}
			}
			// Also returns any vertical offset to zero.
			smoothScrollBy(targetScrollX - getScrollX(), 0 - getScrollY());

			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}

			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		// After the animation ends, a pending target triggers one notice and is then cleared.
		if (scroller.isFinished()) {
			if (targetIndex != unset) {
				notifyPageChanged();
				targetIndex = unset;
			}
			return;
		}

		if (scroller.computeScrollOffset()) {
			final int x = scroller.getCurrX();
			final int y = scroller.getCurrY();
			scrollTo(x, y);
			postInvalidate();
		}

		// While the row moves, the listener hears of every frame where the centre page differs
		// from the one at touch down.
		if (settledIndex != currentPage()) {
			notifyPageChanged();
		}
	}

	@Override
	protected int computeHorizontalScrollRange() {

		// With no row, the range is just the view width.
		if (getChildCount() == 0) return getWidth();

		return getChildAt(0).getRight();
	}

	@Override
	protected void measureChild(View child, int parentWidthMeasureSpec,
			int parentHeightMeasureSpec) {

		final ViewGroup.LayoutParams lp = child.getLayoutParams();
		final int padding = topPadding + bottomPadding;
		final int childSpec = getChildMeasureSpec(parentHeightMeasureSpec,
				padding, lp.height);
		// The row's width is left unbounded, so it can be wider than this view.
		final int wms = MeasureSpec.UNSPECIFIED;
		final int childWidthSpec = MeasureSpec.makeMeasureSpec(wms, 0);
		child.measure(childWidthSpec, childSpec);
	}

	@Override
	protected void measureChildWithMargins(View child,
			int parentWidthMeasureSpec, int widthUsed,
			int parentHeightMeasureSpec, int heightUsed) {

		final android.view.ViewGroup.MarginLayoutParams lp = (android.view.ViewGroup.MarginLayoutParams) child
				.getLayoutParams();

		final int padding = topPadding + bottomPadding + lp.topMargin
				+ lp.bottomMargin;
		final int childSpec = getChildMeasureSpec(parentHeightMeasureSpec,
				padding + heightUsed, lp.height);

		// Margins count against the height, while the width stays unbounded.
		final int wms = MeasureSpec.UNSPECIFIED;
		final int childWidthSpec = MeasureSpec.makeMeasureSpec(lp.leftMargin
				+ lp.rightMargin, wms);

		child.measure(childWidthSpec, childSpec);
	}

	// Re-fills the row with the visible cells around currentIndex once the
	// scroll has moved half a cell, so the list appears endless.
	private void recycleCells() {
		if (cells == null) return;

		final int indexBackup = currentIndex;

		final int scrollX = getScrollX();
		int adjust = 0;
		// With cellWidth 300 and three cells the centre offset is 300. A scroll at or below 150
		// shifts left, and one at or above 450 shifts right.
		if (scrollX <= (visibleCount - 1) * cellWidth / 2 - cellWidth / 2) {
			adjust = -1;
		} else if (scrollX >= (visibleCount - 1) * cellWidth / 2 + cellWidth / 2) {
			adjust = 1;
		}

		final ViewGroup row = (ViewGroup) getChildAt(0);
		// Without a shift the row is left as it is, unless it is empty, which setPage relies on
		// after clearing it.
		if (adjust == 0 && row.getChildCount() > 0) return;

		row.removeAllViews();
		for (int i = indexBackup + adjust; i < indexBackup + adjust
				+ visibleCount; i++) {
			final AddonCell cell;
			// Indices past either end wrap by one list length.
			if (i >= cells.size()) {
				cell = (AddonCell) cells.get(i - cells.size());
			} else if (i < 0) {
				cell = (AddonCell) cells.get(cells.size() + i);
			} else {
				cell = (AddonCell) cells.get(i);
			}
			row.addView(cell, cell.getWidth(), cell.getHeight());
		}
		currentIndex += adjust;
		if (currentIndex >= cells.size()) {
			currentIndex -= cells.size();
		} else if (currentIndex < 0) {
			currentIndex += cells.size();
		}
		// Scrolling back by one cell keeps the same content on screen: a scroll of 460 after a
		// right shift becomes 160.
		scrollTo(scrollX - adjust * cellWidth, 0);
	}

	public final void setCellSize(int cellWidth, int cellHeight) {
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
	}

	/**
	 * Keeps the given list itself. It has to be set before paging or touches, which read it.
	 */
	public final void setCells(ArrayList cells) {

		this.cells = cells;

		visibleCount = this.cells.size();
		if (visibleCount > 3) {
			visibleCount = 3;
		}
	}

	/**
	 * An index past the end becomes 0. Starting from scroll 0 with an emptied row, recycleCells
	 * shifts left. With three cells of 300, page 2 gives row cells 1, 2, 3, currentIndex 1 and
	 * scroll 300, so page 2 sits in the centre.
	 */
	public final void setPage(int page) {
		if (cells == null) return;

		currentIndex = page;
		if (currentIndex >= cells.size()) {
			currentIndex = 0;
		}

		targetScrollX = 0;
		scrollTo(targetScrollX, 0);

		final ViewGroup row = (ViewGroup) getChildAt(0);
		row.removeAllViews();
		recycleCells();

		notifyPageChanged();
	}

	public final void setLooping(boolean looping) {
		this.looping = looping;
	}

	public final void setOnPageChangeListener(OnPageSelectedListener listener) {
		this.pageListener = listener;
	}

	/**
	 * Takes the middle cell, one past currentIndex, and moves one left or right when the scroll is
	 * within half a cell of 0 or beyond one and a half cells. With size 5, currentIndex 4 and
	 * scroll 300, the result 5 wraps to 0.
	 */
	private int currentPage() {
		final int scx = getScrollX();
		int vi = currentIndex + 1;
		if (scx <= cellWidth - cellWidth / 2) {
			vi--;
		}
		else if (scx >= cellWidth + cellWidth / 2) {
			vi++;
		}
		if (vi >= cells.size()) {
			vi -= cells.size();
		}
		else if (vi < 0) {
			vi += cells.size();
		}
		return vi;
	}

	private void notifyPageChanged() {
		if (pageListener == null) return;
		final int page = currentPage();
		pageListener.onPageSelected(page);
	}

	/**
	 * Recycles first so the row holds the neighbours, then records the wrapped target for
	 * computeScroll's notice, then scrolls one view width.
	 */
	public final boolean previousPage() {

		if (cells == null) return false;

		if (!canScrollTo(FOCUS_LEFT)) {
			return false;
		}

		recycleCells();

		targetIndex = currentIndex - 1;
		if (targetIndex < 0) {
			targetIndex = cells.size() - 1;
		}

		return scrollToAdjacent(FOCUS_LEFT);
	}

	/**
	 * Mirrors previousPage toward the right, wrapping the target from the last page to 0.
	 */
	public final boolean nextPage() {

		if (cells == null) return false;

		if (!canScrollTo(FOCUS_RIGHT)) {
			return false;
		}

		recycleCells();

		targetIndex = currentIndex + 1;
		if (targetIndex >= cells.size()) {
			targetIndex = 0;
		}

		return scrollToAdjacent(FOCUS_RIGHT);
	}

	/**
	 * Also true when no drag has started.
	 */
	public final boolean isDragHorizontal() {
		return !vertical;
	}
}

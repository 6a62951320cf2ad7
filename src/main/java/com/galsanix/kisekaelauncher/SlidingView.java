/*
 * Lays out adapter items as a horizontally paged grid, with one HolderLayout per page and a
 * PreviewPager strip across the top as child 0, so page holders start at child 1. Layout fills the
 * current page and its two neighbours from a RecycleBin. As the scroll position crosses a page
 * midpoint, onScrollChanged recycles the holder two pages behind and fills the page ahead, so
 * about three pages exist at once. Touch handling tells a horizontal drag from a tap: scrollToPage
 * settles a drag with a Scroller animation that computeScroll finishes, and a tap is resolved on
 * the current page through findChildAt and getChildForPosition. Position conversions share
 * currentPage, currentChildIndex and columns * rows. Adapter, data, grid or spacing changes clear
 * layoutDone so that the next layout rebuilds the pages.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.galsanix.kisekaetouch.Styleable;

/**
 * An abstract base class for a paginated scrolling grid of items.
 */
public abstract class SlidingView extends AdapterView
{
	/**
	 * Index among this view's children of the holder for currentPage; it starts at 1 because the
	 * pager is added first, and syncCurrentChild updates it.
	 */
	private int currentChildIndex = 1;
	private int initialPage = 0;
	/**
	 * Page a Scroller animation is heading for, or -1 when none is pending; computeScroll uses it
	 * to act once when an animation ends.
	 */
	private int targetPage = -1;
	/**
	 * One of the TOUCH_STATE values: CLICK is a touch that hasn't yet passed the slop, and CLICKED
	 * is a finished tap whose press is still showing.
	 */
	int touchState = TOUCH_STATE_REST;
	private float downX;
	private float downY;
	private int touchSlop;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_HORIZONTAL_SCROLLING = 1;
	private static final int TOUCH_STATE_CLICK = 3;
	private static final int TOUCH_STATE_CLICKED = 4;
	private static final int TOUCH_STATE_LONG_PRESS = 5;

	/**
	 * Set until the first onLayout has added the pager, so the pager is added only once.
	 */
	private boolean firstLayout = true;
	/**
	 * Extra left inset applied to every page's grid; resetSpacing sets it.
	 */
	private int paddingLeftExtra = 0;
	private int currentPage;
	/**
	 * Grid size used in all position arithmetic; fillPage replaces it from the measured size, so
	 * the 2 x 2 start matters only before the first page is filled.
	 */
	private int columns = 2;
	private int rows = 2;
	/**
	 * Height of the pager strip; holders are placed this far down, and hit tests subtract it.
	 */
	private int pagerHeight = 16;
	PreviewPager pager;
	private boolean flinging;
	int scrollState = SCROLL_STATE_IDLE;
	private static final int SCROLL_STATE_IDLE = 0;
	private static final int SCROLL_STATE_SCROLLING = 1;
	private int cellWidth = 100;
	private int cellHeight = 100;
	private Paint dimPaint;
	/**
	 * Equal to the measured width; the scroll offset of page n is n times this value.
	 */
	private int pageWidth;
	int pageCount;
	private Scroller scroller;
	/**
	 * Page nearest the scroll position at the last onScrollChanged, used to tell which way the
	 * pages moved.
	 */
	private int lastPage;
	private VelocityTracker velocityTracker;
	private int maxFlingVelocity;
	boolean drawSelectorOnTop = false;
	Rect selectorRect = new Rect();
	int selectorPaddingLeft = 0;
	int selectorPaddingTop = 0;
	int selectorPaddingRight = 0;
	int selectorPaddingBottom = 0;
	Drawable selector;
	/**
	 * False whenever the pages must be rebuilt from the adapter; onLayout calls refreshPages only
	 * then.
	 */
	boolean layoutDone;
	/**
	 * selectedPosition and pressedPosition hold adapter positions, not child indexes.
	 */
	int selectedPosition = INVALID_POSITION;
	int pressedPosition;
	public int previousItemCount;
	public int itemCount;
	/**
	 * Set by setAdapter and cleared by refreshPages; while it is set, a tap skips the selector
	 * reset and the delayed unpress.
	 */
	public boolean needsRefill;
	Adapter adapter;
	final RecycleBin recycleBin = new RecycleBin(this);
	private Bitmap background;
	private int backgroundWidth;
	private int backgroundHeight;
	private Paint backgroundPaint;
	private Runnable unpressRunnable;
	private int solidColor = 0;
	private int flingDuration = 600;
	/**
	 * How many pixels a drag may pull past the first or last page.
	 */
	private int edgeSlop = 50;
	/**
	 * Reused by findChildAt for each hit test.
	 */
	private Rect hitRect = new Rect();
	Handler handler;
	LongPressChecker longPressRunnable;
	private Runnable tapRunnable;
	private PerformClickRunnable performClickRunnable;
	SlidingViewDataObserver dataObserver;

	/**
	 * Called when a touch ends with a downward vertical fling, if flinging is enabled.
	 */
	protected void onFlingFinished()
	{
	}

	/**
	 * The handler posts the tap, long-press, click and unpress runnables.
	 */
	public SlidingView(Context context)
	{
		super(context);
		handler = new Handler();
		init();
	}

	public SlidingView(Context context, AttributeSet attrs)
	{
		// Uses the platform list-view style as the default, so the selector and sizes can come
		// from the theme.
		this(context, attrs, android.R.attr.absListViewStyle);
		init();
	}

	public SlidingView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// Reads the selector, pager height, cell size and tiled background, with the current field
		// values as defaults.
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.slidingView, defStyle, 0);
		Drawable d = a.getDrawable(Styleable.slidingViewSelector);

		if (d != null)
		{
			// Drops the callback of any selector already held, so that selector can no longer
			// invalidate this view.
			if (selector != null)
			{
				selector.setCallback(null);
				unscheduleDrawable(selector);
			}

			selector = d;
			Rect padding = new Rect();
			d.getPadding(padding);
			d.setCallback(this);
			d.setState(getDrawableState());
		}

		drawSelectorOnTop = true;
		pagerHeight = a.getDimensionPixelSize(Styleable.slidingViewPagerHeight, pagerHeight);
		cellWidth = a.getDimensionPixelSize(Styleable.slidingViewCellWidth, cellWidth);
		cellHeight = a.getDimensionPixelSize(Styleable.slidingViewCellHeight, cellHeight);
		int id = a.getResourceId(Styleable.slidingViewBackground, 0);

		if (id != 0)
		{
			// Decoded once; its size is cached for the tiling loop in dispatchDraw.
			background = BitmapFactory.decodeResource(getResources(), id);
			backgroundWidth = background.getWidth();
			backgroundHeight = background.getHeight();
			backgroundPaint = new Paint();
			backgroundPaint.setDither(false);
		}

		a.recycle();
		handler = new Handler();
		init();
	}

	@Override
	public boolean isOpaque()
	{
		// With a tiled bitmap covering the whole area, the view is opaque exactly when the bitmap
		// has no alpha channel.
		if (background == null)
		{
			return super.isOpaque();
		}

		return !background.hasAlpha();
	}

	private void init()
	{
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		drawSelectorOnTop = false;
		setFocusable(true);
		setFocusableInTouchMode(true);
		setWillNotDraw(false);
		// The Scroller starts finished, so the first touch is treated as a possible click rather
		// than as catching an animation.
		scroller = new Scroller(getContext());
		currentPage = initialPage;
		scroller.forceFinished(true);
		dimPaint = new Paint();
		dimPaint.setDither(false);

		// Slop and maximum fling velocity are scaled for screen density.
		ViewConfiguration vc = ViewConfiguration.get(getContext());
		touchSlop = vc.getScaledTouchSlop();
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		pager = new PreviewPager(getContext());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		// Sets the pager's left edge to the scroll offset, so the pager stays fixed on screen
		// while the pages scroll under it.
		pager.offsetLeftAndRight(l - pager.getLeft());
		// Rounds to the nearest page: with pageWidth 480, scrollX 250 gives (250 + 240) / 480 =
		// page 1, while scrollX 230 still gives page 0.
		int newPage = (getScrollX() + pageWidth / 2) / pageWidth;

		if (newPage != lastPage)
		{
			if (lastPage != -1)
			{
				int pageToLayout;
				int pageToRemove;

				// Keeps a three-page window around newPage: moving from page 3 to 2 fills page 1
				// and drops page 4; moving from 2 to 3 fills page 4 and drops page 1.
				if (lastPage > newPage) //scrolling to left
				{
					pageToLayout = newPage - 1;
					pageToRemove = lastPage + 1;
				}
				else
				{
					pageToLayout = newPage + 1;
					pageToRemove = lastPage - 1;
				}

				// Out-of-range pages have no holder; fillPage makes the same check for
				// pageToLayout.
				if (pageToRemove >= 0 && pageToRemove < pageCount)
				{
					HolderLayout layout = null;

					// Starts at 1 to skip the pager, which has no page tag.
					for (int i = 1; i < getChildCount(); i++)
					{
						if (getChildAt(i).getTag().equals(pageToRemove))
						{
							layout = (HolderLayout) getChildAt(i);

							break;
						}
					}

					if (layout != null)
					{
						// The items go to the recycle bin before their holder is removed, so
						// fillPage can reuse them for the page ahead.
						for (int i = 0; i < layout.getChildCount(); i++)
						{
							recycleBin.addScrapView(layout.getChildAt(i));
						}

						detachViewFromParent(layout);
						removeDetachedView(layout, false);
					}
				}

				fillPage(pageToLayout);
			}

			lastPage = newPage;
			pager.setSelectedPage(newPage);
		}
	}

	@Override
	public void computeScroll()
	{
		// Each frame moves to the Scroller's current point and asks for another frame until the
		// animation ends.
		if (scroller.computeScrollOffset())
		{
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
		else if (targetPage != -1)
		{
			// Runs once after an animation: clearing targetPage makes later frames skip this
			// branch, and currentChildIndex is pointed at the holder of the page now shown.
			targetPage = -1;
			scrollState = SCROLL_STATE_IDLE;
			syncCurrentChild();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		Bitmap background = this.background;
		Paint bPaint = backgroundPaint;
		int width = getWidth();
		int height = getHeight();
		int left = getScrollX();

		if (background != null)
		{
			int bw = backgroundWidth;
			int bh = backgroundHeight;

			// Tiles the bitmap from the scroll offset, so the background stays still on screen
			// while the pages move; a 200 x 200 bitmap on a 480 x 800 view is drawn as 3 x 4
			// tiles.
			for (int x = 0; x < width; x += bw)
			{
				for (int y = 0; y < height; y += bh)
				{
					canvas.drawBitmap(background, left + x, y, bPaint);
				}
			}
		}

		boolean isFocused = drawSelectorOnTop;

		if (!isFocused)
		{
			drawSelector(canvas);
		}

		super.dispatchDraw(canvas);

		if (isFocused)
		{
			drawSelector(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Takes the offered size whatever the spec mode, and one page is the full width.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		pageWidth = width;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);

		if (firstLayout)
		{
			// The pager is laid out as the top strip and appended before any holder, which makes
			// it child 0.
			pager.setPageCount(pageCount);
			pager.setAlwaysDrawnWithCacheEnabled(false);

			ViewGroup.LayoutParams plp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			pager.measure(pageWidth, pagerHeight);
			pager.layout(0, 0, pageWidth, pagerHeight);
			addViewInLayout(pager, getChildCount(), plp);
			firstLayout = false;
		}

		// Pages are rebuilt only after something cleared layoutDone; other layouts just redraw.
		if (!layoutDone)
		{
			refreshPages();
		}

		invalidate();
	}

	private void refreshPages()
	{
		RecycleBin pool = recycleBin;

		// Every item on every holder goes to the recycle bin first, so the rebuilt pages can reuse
		// those views.
		for (int i = 0; i < getChildCount(); i++)
		{
			if (getChildAt(i) instanceof HolderLayout)
			{
				ViewGroup child = (ViewGroup) getChildAt(i);

				for (int j = 0; j < child.getChildCount(); j++)
				{
					pool.addScrapView(child.getChildAt(j));
				}
			}
		}

		// Removes the holders but keeps child 0, the pager.
		detachViewsFromParent(1, getChildCount());
		// fillPage ignores out-of-range pages, so on page 0 only two holders are built.
		fillPage(currentPage - 1);
		fillPage(currentPage);
		fillPage(currentPage + 1);
		requestFocus();
		setFocusable(true);
		needsRefill = false;
		layoutDone = true;
		// The holders were just re-added, so currentChildIndex must be found again by tag.
		syncCurrentChild();
	}

	private void fillPage(int whichPage)
	{
		// Pages outside 0 to pageCount - 1 are skipped, which also covers pageCount 0.
		if (whichPage >= 0 && whichPage <= (pageCount - 1))
		{
			int pageOffset = pageWidth * whichPage;
			int paddingTop = getPaddingTop();
			int paddingBottom = getPaddingBottom();
			int paddingLeft = getPaddingLeft();
			paddingLeft += paddingLeftExtra;

			int p = getPaddingRight();
			int maxWidth = getMeasuredWidth() - paddingLeft - p;
			int maxHeight = getMeasuredHeight() - paddingTop - paddingBottom - pagerHeight;
			// The grid is at least 4 x 3 whatever the cell size; a 480 x 800 view with no padding,
			// pagerHeight 16 and 100-pixel cells gives 4 columns and 784 / 100 = 7 rows.
			int columns = Math.max(maxWidth / cellWidth, 4);
			int rows = Math.max(maxHeight / cellHeight, 3);
			// If the grid differs from the last one, setGridSize moves back to page 0 and requests
			// a new layout.
			setGridSize(columns, rows);

			int thisItemIndex = 0;
			// First adapter position on this page: with a 4 x 7 grid, page 2 starts at position
			// 56.
			thisItemIndex += whichPage * columns * rows;
			// Cells split the space evenly, giving 480 / 4 = 120-pixel columns and 784 / 7 =
			// 112-pixel rows; any remainder is left unused.
			int columnWidth = maxWidth / columns;
			int rowHeight = maxHeight / rows;
			int currentY = paddingTop;

			SlidingViewLayoutParams itemLp = new SlidingViewLayoutParams(this);
			HolderLayout holder = new HolderLayout(getContext());

			for (int i = 0; i < rows; i++)
			{
				int curItemLeftOffset = paddingLeft;

				for (int j = 0; j < columns; j++)
				{
					// On the last page, positions past the adapter's count leave their cells
					// empty.
					if (thisItemIndex < adapter.getCount())
					{
						View child = obtainItemView(thisItemIndex);
						child.setLayoutParams(itemLp);
						child.setSelected(false);
						child.setPressed(false);

						// Height is measured unconstrained and width exactly at the column width,
						// but layout then forces each item into its cell rectangle.
						int childHeightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, itemLp.height);
						int childWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), 0, itemLp.width);
						child.measure(childWidthSpec, childHeightSpec);

						// These coordinates are relative to the holder, which carries the page's
						// own offset.
						child.layout(curItemLeftOffset, currentY, curItemLeftOffset + columnWidth, currentY + rowHeight);

						holder.addViewInLayout(child, holder.getChildCount(), itemLp, true);
						thisItemIndex++;
						curItemLeftOffset += columnWidth;
					}
				}

				currentY += rowHeight;
			}

			itemLp = new SlidingViewLayoutParams(this);

			// The holder spans one page width starting at pageWidth * page, and it starts below
			// the pager strip.
			holder.layout(pageOffset, pagerHeight, pageOffset + pageWidth, getMeasuredHeight());

			// The page number as an Integer; onScrollChanged and syncCurrentChild find holders by
			// it.
			holder.setTag(Integer.valueOf(whichPage));
			addViewInLayout(holder, getChildCount(), itemLp, true);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		int action = ev.getAction();

		// Once a gesture is under way, every move belongs to this view.
		if ((action == MotionEvent.ACTION_MOVE) && (touchState != TOUCH_STATE_REST))
		{
			return true;
		}

		float x = ev.getX();
		float y = ev.getY();

		switch (action)
		{
			case MotionEvent.ACTION_MOVE:
				int xDiff = (int) Math.abs(x - downX);
				int yDiff = (int) Math.abs(y - downY);
				boolean xMoved = xDiff > touchSlop;
				boolean yMoved = yDiff > touchSlop;

				if (xMoved || yMoved)
				{
					if (xMoved)
					{
						touchState = TOUCH_STATE_HORIZONTAL_SCROLLING;
					}
				}

				break;

			case MotionEvent.ACTION_DOWN:
				downX = x;
				downY = y;
				// A touch while the Scroller runs catches the animation as a drag; otherwise the
				// touch starts as a possible click.
				touchState = scroller.isFinished() ? TOUCH_STATE_CLICK : TOUCH_STATE_HORIZONTAL_SCROLLING;

				break;

			case MotionEvent.ACTION_UP:
				touchState = TOUCH_STATE_REST;

				break;

			case MotionEvent.ACTION_CANCEL:
				touchState = TOUCH_STATE_REST;

				break;
		}

		// Any state other than rest, including the click state set on DOWN, makes this view take
		// the gesture, so item views don't receive the touches directly.
		return touchState != TOUCH_STATE_REST;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (velocityTracker == null)
		{
			velocityTracker = VelocityTracker.obtain();
		}

		velocityTracker.addMovement(event);

		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();

		switch (action)
		{
			case MotionEvent.ACTION_DOWN:

				// Touching during an animation stops the pages where they are, and the touch
				// continues as a drag.
				if (!scroller.isFinished())
				{
					scroller.abortAnimation();
					touchState = TOUCH_STATE_HORIZONTAL_SCROLLING;
				}
				else
				{
					touchState = TOUCH_STATE_CLICK;
				}

				View child = findChildAt((int) x, (int) y);

				if (child != null)
				{
					if (tapRunnable == null)
					{
						tapRunnable = new TapPressRunnable(SlidingView.this);
					}

					// The tap runnable waits for the tap timeout, and a move past the slop removes
					// it again.
					handler.postDelayed(tapRunnable, ViewConfiguration.getTapTimeout());
					pressedPosition = getPositionForView(child);
				}

				downX = x;

				break;

			case MotionEvent.ACTION_MOVE:

				if ((touchState == TOUCH_STATE_HORIZONTAL_SCROLLING) || (touchState == TOUCH_STATE_CLICK))
				{
					// Positive when the finger moves left, which scrolls toward later pages; downX
					// follows each step, so each move scrolls only by its own increment.
					int horizontalDiff = (int) (downX - x);

					if ((Math.abs(horizontalDiff) > touchSlop) || (touchState == TOUCH_STATE_HORIZONTAL_SCROLLING))
					{
						touchState = TOUCH_STATE_HORIZONTAL_SCROLLING;
						downX = x;

						if (horizontalDiff < 0)
						{
							// With 3 pages of 480 pixels, at scrollX 960 the remaining distance is
							// 0, and 0 + 50 > 0 still allows scrolling; the check fails once
							// scrollX reaches 1010. The left end likewise stops near -edgeSlop.
							if (getScrollX() > -edgeSlop)
							{
								scrollBy(horizontalDiff, 0);
							}
						}
						else if (horizontalDiff > 0)
						{
							int availableToScroll = (pageCount * pageWidth) - getScrollX() - pageWidth;

							if ((availableToScroll + edgeSlop) > 0)
							{
								scrollBy(horizontalDiff, 0);
							}
						}
					}

					int verticalDiff = (int) (downY - y);

					// Vertical movement past the slop also ends the click state, even though
					// nothing scrolls vertically.
					if ((Math.abs(verticalDiff) > touchSlop) || (touchState == TOUCH_STATE_HORIZONTAL_SCROLLING))
					{
						touchState = TOUCH_STATE_HORIZONTAL_SCROLLING;
					}
				}

				int xDiff = (int) Math.abs(x - downX);
				int yDiff = (int) Math.abs(y - downY);
				boolean scrolledHorizontally = xDiff > touchSlop;
				boolean scrolledVertically = yDiff > touchSlop;

				if (scrolledHorizontally || scrolledVertically)
				{
					if (handler != null)
					{
						handler.removeCallbacks(longPressRunnable);
						handler.removeCallbacks(tapRunnable);
					}
				}

				break;

			case MotionEvent.ACTION_UP:
				final VelocityTracker velocityTracker = this.velocityTracker;
				// Velocity in pixels per second, capped at the maximum fling velocity.
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int xVelocity = (int) velocityTracker.getXVelocity();
				int yVelocity = (int) velocityTracker.getYVelocity();

				if (touchState == TOUCH_STATE_HORIZONTAL_SCROLLING)
				{
					final int xVelocityThreshold = 300;

					// A drag that ends faster than 300 px/s moves one page in the fling's
					// direction, and a positive x velocity goes back a page; a slower drag settles
					// on the nearest page.
					if ((xVelocity > xVelocityThreshold) && (currentPage > 0))
					{
						scrollToPage(currentPage - 1);
					}
					else if ((xVelocity < -xVelocityThreshold) && (currentPage < (pageCount - 1)))
					{
						scrollToPage(currentPage + 1);
					}
					else
					{
						scrollToPage((getScrollX() + pageWidth / 2) / pageWidth);
					}

					if (this.velocityTracker != null)
					{
						this.velocityTracker.recycle();
						this.velocityTracker = null;
					}
				}
				else
				{
					// It is a click only if the finger lifts over the same item it went down on.
					View downView = getChildForPosition(pressedPosition);
					View touchView = findChildAt((int) x, (int) y);

					if ((downView != null) && downView.equals(touchView))
					{
						if (performClickRunnable == null)
						{
							performClickRunnable = new PerformClickRunnable(this, (byte) 0);
						}

						PerformClickRunnable pcr = performClickRunnable;
						pcr.clickedView = downView;
						pcr.position = pressedPosition;
						// Recorded so the posted click can tell whether the view was reattached in
						// between.
						pcr.recordAttachCount();

						if ((touchState == TOUCH_STATE_CLICK) || (touchState == TOUCH_STATE_CLICKED))
						{
							if (handler != null)
							{
								// In the click state the tap callback may still be pending; in the
								// clicked state the long-press one may be.
								handler.removeCallbacks(touchState == TOUCH_STATE_CLICK ? tapRunnable : longPressRunnable);
							}

							if (!needsRefill)
							{
								// just the default selector
								Drawable d = selector;

								if (d != null)
								{
									d = d.getCurrent();

									// restart the pressed transition from its first state
									if ((d != null) && (d instanceof TransitionDrawable))
									{
										((TransitionDrawable) d).resetTransition();
									}
								}

								if (unpressRunnable == null)
								{
									unpressRunnable = new PressResetRunnable(this, downView, pcr);
								}

								// The pressed look lasts for the platform's pressed-state
								// duration; PressResetRunnable gets both the view and pcr.
								handler.postDelayed(unpressRunnable, ViewConfiguration.getPressedStateDuration());
							}

							touchState = TOUCH_STATE_CLICKED;

							scrollState = SCROLL_STATE_IDLE;

							// Returning here skips the reset of touch state, pressed position and
							// selection below.
							return true;
						}
					}
					else
					{
						// A lift away from the pressed item clears every pressed state on the
						// current page and moves the selector to its first item.
						int numRows = getChildCount();

						if (numRows > 0)
						{
							HolderLayout dummy = (HolderLayout) getChildAt(currentChildIndex);

							if ((dummy != null) && (dummy instanceof HolderLayout))
							{
								int numChildren = dummy.getChildCount();

								if (numChildren > 0)
								{
									for (int i = 0; i < numChildren; i++)
									{
										dummy.getChildAt(i).setPressed(false);
									}

									highlightView(dummy.getChildAt(0));
									setSelection(0);
								}
							}
						}
					}
				}

				// Needs a mostly vertical downward fling: horizontal speed under 300 px/s and
				// downward speed over 300 px/s.
				if ((Math.abs(xVelocity) < 300) && (yVelocity > 300) && flinging)
				{
					onFlingFinished();
				}

				touchState = TOUCH_STATE_REST;

				pressedPosition = -1;

				// Clearing the selection hides the selector until the next click.
				if (selectedPosition != -1)
				{
					setSelection(-1);
					selectorRect.setEmpty();
				}

				invalidate();

				if (handler != null)
				{
					handler.removeCallbacks(longPressRunnable);
				}

				break;

			case MotionEvent.ACTION_CANCEL:
				touchState = TOUCH_STATE_REST;
		}

		return true;
	}

	public final View getChildForPosition(int position)
	{
		int childNumber = currentChildIndex;
		int offset = 0;

		// Converts an adapter position to an index in the current holder; with a 4 x 7 grid on
		// page 2, position 60 becomes index 4. Positions on other pages fall outside the holder,
		// where getChildAt returns null.
		if (currentPage > 0)
		{
			offset = (currentPage * (columns * rows));
			position -= offset;
		}

		ViewGroup root = (ViewGroup) getChildAt(childNumber);

		if ((root != null) && (root instanceof HolderLayout))
		{
			View target = root.getChildAt(position);

			return target;
		}

		return null;
	}

	@Override
	public int getPositionForView(View view)
	{
		int childNumber = currentChildIndex;
		int offset = 0;

		// This is the inverse of getChildForPosition and searches only the current holder, so a
		// view on another page gives -1.
		if (currentPage > 0)
		{
			offset = (currentPage * (columns * rows));
		}

		ViewGroup root = (ViewGroup) getChildAt(childNumber);

		for (int i = 0; i < root.getChildCount(); i++)
		{
			View v = root.getChildAt(i);

			if (v.equals(view))
			{
				return i + offset;
			}
		}

		return -1;
	}

	private View findChildAt(int x, int y)
	{
		if (getChildCount() > 1)
		{
			Rect frame = hitRect;
			// only the current page's holder is hit-tested
			ViewGroup holder = (ViewGroup) getChildAt(currentChildIndex);

			if (holder != null)
			{
				for (int i = 0; i < holder.getChildCount(); i++)
				{
					final View child = holder.getChildAt(i);

					// only visible children can be hit
					if (child.getVisibility() == VISIBLE)
					{
						child.getHitRect(frame);

						// Item bounds are holder-relative, and the holder sits pagerHeight down.
						if (frame.contains(x, y - pagerHeight))
						{
							return child;
						}
					}
				}
			}
		}

		return null;
	}

	private void scrollToPage(int whichPage)
	{
		// A request during a running animation is ignored rather than retargeting it.
		if (!scroller.isFinished())
		{
			return;
		}

		// Clamped to the valid range; with pageCount 0 the result is 0.
		whichPage = Math.min(whichPage, pageCount - 1);
		whichPage = Math.max(0, whichPage);

		boolean isPageChanged = whichPage != currentPage;
		targetPage = whichPage;
		int transitionLength = Math.abs(whichPage - currentPage);
		currentPage = whichPage;
		// currentPage and the pager change at once, before the animation arrives.
		pager.setSelectedPage(currentPage);

		if (isPageChanged)
		{
			scrollState = SCROLL_STATE_SCROLLING;
		}

		View v = this.getFocusedChild();

		if (isPageChanged && (v != null) && (v != null) && (v == getChildAt(currentChildIndex)))
		{
			v.clearFocus();
		}

		// Settling back on the same page takes 200 + 600 = 800 ms, and moving to another page
		// takes 1 + 600 = 601 ms.
		int duration = 0;
		duration += (transitionLength == 0 ? 200 : 1);
		duration += flingDuration;

		// Scrolls from the current offset to the page's left edge: with pageWidth 480 and scrollX
		// 700, page 2 gives a delta of 260.
		final int delta = (whichPage * pageWidth) - getScrollX();
		scroller.startScroll(getScrollX(), 0, delta, 0, duration);
		invalidate();
	}

	@Override
	public Adapter getAdapter()
	{
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter)
	{
		if (this.adapter != null)
		{
			this.adapter.unregisterDataSetObserver(dataObserver);
		}

		// Scrap views were made by the previous adapter, so they are dropped before the new one is
		// used.
		recycleBin.clearScrap();

		this.adapter = adapter;

		if (this.adapter != null)
		{
			previousItemCount = itemCount;
			itemCount = this.adapter.getCount();

			// Uses the current columns and rows, which fillPage may replace on the next layout
			// through setGridSize.
			pageCount = computePageCount();
			pager.setPageCount(pageCount);
			needsRefill = true;
			dataObserver = new SlidingViewDataObserver(this);
			this.adapter.registerDataSetObserver(dataObserver);
			recycleBin.setViewTypeCount(this.adapter.getViewTypeCount());
		}

		// The pages are built by refreshPages on the next layout, not here.
		layoutDone = false;
		requestLayout();
	}

	@Override
	public View getSelectedView()
	{
		if (itemCount > 0)
		{
			if (selectedPosition >= 0)
			{
				return getChildForPosition(selectedPosition);
			}
		}

		return null;
	}

	@Override
	public void setSelection(int position)
	{
		selectedPosition = position;
		invalidate();
	}

	private View obtainItemView(int position)
	{
		// The scrap view is offered to the adapter; if the adapter returns another view, the
		// unused scrap goes back to the bin.
		View p = recycleBin.getScrapView(position);
		View view;

		if (p != null)
		{
			view = adapter.getView(position, p, this);

			if (view != p)
			{
				recycleBin.addScrapView(p);
			}
		}
		else
		{
			view = adapter.getView(position, null, this);
		}

		return view;
	}

	public final int computePageCount()
	{
		// Ceiling division: 30 items in a 4 x 7 grid give 30 / 28 = 1, plus one for the remainder,
		// so 2 pages; an empty adapter gives 0.
		int count = adapter.getCount() / (columns * rows);

		if ((adapter.getCount() % (columns * rows)) > 0)
		{
			count += 1;
		}

		return count;
	}

	@Override
	protected void drawableStateChanged()
	{
		super.drawableStateChanged();

		if (selector != null)
		{
			selector.setState(getDrawableState());
		}
	}

	private void setSelectorBounds(int left, int top, int right, int bottom)
	{
		// Adds the scroll offset so the rect is in content coordinates, matching the scrolled
		// canvas in dispatchDraw, and widens it by the selector padding.
		selectorRect.set((left - selectorPaddingLeft) + getScrollX(), (top - selectorPaddingTop) + getScrollY(), right + selectorPaddingRight + getScrollX(), bottom + selectorPaddingBottom + getScrollY());
	}

	final void highlightView(View v)
	{
		Rect r = selectorRect;
		// Item bounds are relative to the holder: pagerHeight moves them below the strip, and the
		// scroll offset added in setSelectorBounds stands in for the holder's page offset, which
		// match once the view rests on the current page.
		r.set(v.getLeft(), v.getTop() + pagerHeight, v.getRight(), v.getBottom() + pagerHeight);
		setSelectorBounds(r.left, r.top, r.right, r.bottom);
		refreshDrawableState();
	}

	private boolean shouldDrawSelector()
	{
		// The selector shows when focused outside touch mode, or while a click or long press is
		// being shown.
		return (hasFocus() && !isInTouchMode()) || (touchState == TOUCH_STATE_CLICKED) || (touchState == TOUCH_STATE_LONG_PRESS);
	}

	/**
	 * Draws the selector drawable over the selector rect.
	 */
	private void drawSelector(Canvas canvas)
	{
		if (!shouldDrawSelector())
		{
			return;
		}

		if (selectorRect != null)
		{
			if (!selectorRect.isEmpty())
			{
				final Drawable selector = this.selector;

				if (selector != null)
				{
					// Bounds and state are set on each draw because one drawable serves every
					// item.
					selector.setBounds(selectorRect);

					selector.setState(getDrawableState());
					selector.draw(canvas);
				}
			}
		}
	}

	@Override
	public int getSolidColor()
	{
		return solidColor;
	}

	public final void setItemPressed(View child, boolean selected)
	{
	}

	@Override
	protected android.view.ViewGroup.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams p)
	{
		return new SlidingViewLayoutParams(this, p);
	}

	@Override
	protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p)
	{
		// Other params are converted through generateLayoutParams.
		return p instanceof SlidingViewLayoutParams;
	}

	public final void resetSpacing()
	{
		int px = 20;

		// It always sets 20, so only the first call changes anything, and that call then resets to
		// page 0 just as setGridSize does.
		if (px != paddingLeftExtra)
		{
			paddingLeftExtra = px;

			if (adapter != null)
			{
				scrollTo(0, 0);
				pageCount = computePageCount();
				currentPage = 0;
				currentChildIndex = 1;
				pager.setPageCount(pageCount);
				pager.setSelectedPage(0);
				layoutDone = false;
				lastPage = 0;
				scrollState = SCROLL_STATE_IDLE;
				requestLayout();
			}
		}

	}

	private void setGridSize(int columns2, int rows2)
	{
		// A new grid changes every page's range of positions, so the view returns to page 0 and
		// rebuilds on the next layout.
		if ((columns != columns2) || (rows != rows2))
		{
			columns = columns2;
			rows = rows2;

			if (adapter != null)
			{
				scrollTo(0, 0);
				pageCount = computePageCount();
				currentPage = 0;
				currentChildIndex = 1;
				pager.setPageCount(pageCount);
				pager.setSelectedPage(0);
				layoutDone = false;
				lastPage = 0;
				scrollState = SCROLL_STATE_IDLE;
				requestLayout();
			}
		}

	}

	public final void showPager()
	{
		// Stops any animation where it is before currentChildIndex is re-pointed.
		scroller.forceFinished(true);
		setVisibility(VISIBLE);
		syncCurrentChild();
		pager.setVisibility(VISIBLE);
	}

	private void syncCurrentChild()
	{
		// child 0 is the pager; page holders start at index 1
		for (int i = 1; i < getChildCount(); i++)
		{
			// Compares the Integer tag with the boxed currentPage; if no holder matches,
			// currentChildIndex keeps its value.
			if (getChildAt(i).getTag().equals(currentPage))
			{
				currentChildIndex = i;

				return;
			}
		}

	}

	public final void setBackgroundBitmap(Bitmap bmp)
	{
		if (bmp != null)
		{
			// A non-null bitmap replaces the tiled background and its cached size; null recycles
			// the current bitmap and turns tiling off.
			background = bmp;
			backgroundWidth = background.getWidth();
			backgroundHeight = background.getHeight();
		}
		else if (background != null)
		{
			background.recycle();
			background = null;
		}

	}

	@Override
	public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs)
	{
		return new SlidingViewLayoutParams(this, getContext(), attrs);
	}

	/**
	 * Notifies the long-click listener and gives haptic feedback if it handled the event.
	 */
	boolean performLongPress(View child, int longPressPosition, long longPressId)
	{
		boolean handled;

		// Without a listener, handled stays false and there is no haptic feedback.
		if (getOnItemLongClickListener() != null)
		{
			handled = getOnItemLongClickListener().onItemLongClick(this, child, longPressPosition, longPressId);
		}
		else
		{
			handled = false;
		}

		if (handled)
		{
			performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
		}

		return handled;
	}

	/** The window attach count, for the posted runnables that check for a reattach. */
	final int windowAttachCount()
	{
		return getWindowAttachCount();
	}

	/** The recycle bin's discard hook: a scrap view leaves for good. */
	static void discardView(SlidingView view, View child)
	{
		view.removeDetachedView(child, false);
	}

	final Parcelable saveState()
	{
		// Gives package helpers access to the protected save and restore hooks.
		return onSaveInstanceState();
	}

	final void restoreState(Parcelable state)
	{
		onRestoreInstanceState(state);
	}

	/** New data: the pages are filled again on the next layout. */
	static void onDataChanged(SlidingView view)
	{
		view.layoutDone = false;
	}

	/** The data is gone: the pages are emptied on the next layout. */
	static void onDataInvalidated(SlidingView view)
	{
		view.layoutDone = false;
		// Unlike onDataChanged, a layout is requested at once.
		view.requestLayout();
	}
}

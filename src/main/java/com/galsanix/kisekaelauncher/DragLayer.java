package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Root of the launcher's views, which runs the drags. Once a drag has started every touch goes to
 * it: the image of the dragged view follows the finger, the drop target under the finger is told
 * when the finger enters (onDragEnter) and leaves (cancelDrag), and a finger held at the left or
 * right edge pages the screens through dragListener. On release the target under the finger takes
 * the item, and the source learns through setItemPressed whether it did; a refused drop, or one
 * outside every target, puts the item back.
 */
public class DragLayer extends FrameLayout implements DropHandler {
	/** Width of the edge zones that page the screens, in dp. */
	private static final int SCROLL_ZONE = 20;
	/** Time the finger stays in an edge zone before the screens page, in ms. */
	private static final int SCROLL_DELAY = 600;
	private static final int SCROLL_OUTSIDE_ZONE = 0;
	private static final int SCROLL_WAITING_IN_ZONE = 1;

	/** Pages the screens: onEnter for the left edge, onExit for the right one. */
	DragStateListener dragListener;
	/** Told the item when a drag starts (onResult), and when it ends (onDone). */
	private ResultListener resultListener;
	/** Shown for the dragged item when a drag starts, and hidden once the finger moves. */
	private ShortcutMenu shortcutMenu;
	private boolean menuShown;

	private boolean dragging;
	private View dragView;
	private ItemSelectionListener dragSource;
	private Object dragInfo;
	private Bitmap dragBitmap;
	/** Where the finger holds the dragged view, from its top left corner. */
	private int touchOffsetX;
	private int touchOffsetY;
	private float lastMotionX;
	private float lastMotionY;
	private float startX;
	private float startY;
	private DragTarget lastTarget;
	private final int[] dropCoordinates = new int[2];
	private final Rect hitRect = new Rect();
	/** Area (the delete area) over which the dragged image is tinted and the screens do not page. */
	private RectF region;
	private final Paint regionPaint = new Paint();
	private int scrollState = SCROLL_OUTSIDE_ZONE;
	private final DragLayerRunnable scrollRunnable = new DragLayerRunnable(this);
	private final int scrollZone;
	private final int touchSlop;

	public DragLayer(Context context) {
		this(context, null);
	}

	public DragLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrollZone = (int) (SCROLL_ZONE * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		regionPaint.setColorFilter(new PorterDuffColorFilter(0x80FF0000, PorterDuff.Mode.SRC_ATOP));
	}

	public final void setDragListener(DragStateListener listener) {
		dragListener = listener;
	}

	public final void setResultListener(ResultListener listener) {
		resultListener = listener;
	}

	public final void setShortcutMenu(ShortcutMenu menu) {
		shortcutMenu = menu;
	}

	/**
	 * Sets the delete area, in this layer's coordinates; null clears it.
	 */
	public final void setDragLayer(RectF region) {
		this.region = region;
	}

	public final boolean isDragging() {
		return dragging;
	}

	/**
	 * The sources start their drags through DropHandler under this name.
	 */
	@Override
	public final void onDrop(View view, ItemSelectionListener source, Object item, int action) {
		startDrag(view, source, item, action);
	}

	/**
	 * Starts dragging the item of view, held where the last touch went down. action is 0 when the
	 * item moves and 1 when a copy of it is dropped; the shortcut menu offers the item actions only
	 * for 0.
	 */
	public final void startDrag(View view, ItemSelectionListener source, Object item, int action) {
		final int[] viewXY = new int[2];
		final int[] layerXY = new int[2];
		view.getLocationInWindow(viewXY);
		getLocationInWindow(layerXY);
		final int left = viewXY[0] - layerXY[0];
		final int top = viewXY[1] - layerXY[1];
		touchOffsetX = (int) lastMotionX - left;
		touchOffsetY = (int) lastMotionY - top;

		// A view that was never laid out has no image; its drag runs all the same.
		if (view.getWidth() > 0 && view.getHeight() > 0) {
			dragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(dragBitmap));
		}

		dragView = view;
		dragSource = source;
		dragInfo = item;
		dragging = true;
		startX = lastMotionX;
		startY = lastMotionY;

		if (resultListener != null) {
			resultListener.onResult(item);
		}
		if (shortcutMenu != null) {
			// An item in the lower half gets the menu at the top, and the other way round.
			shortcutMenu.showMenu(source, item, action, top + view.getHeight() / 2 > getHeight() / 2);
			menuShown = true;
		}
		invalidate();
	}

	/**
	 * Ends the wait in an edge zone once the screens have paged, so a finger still there pages
	 * again after another wait.
	 */
	final void onScrollDone() {
		scrollState = SCROLL_OUTSIDE_ZONE;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastMotionX = ev.getX();
			lastMotionY = ev.getY();
		}
		if (!dragging) {
			return false;
		}
		// The event that turns a child's touch into the drag reaches only this method (the child
		// gets a cancel), so it is handled here. A down comes to onTouchEvent as well.
		if (ev.getAction() != MotionEvent.ACTION_DOWN) {
			handleDragEvent(ev);
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) {
			return false;
		}
		handleDragEvent(ev);
		return true;
	}

	private void handleDragEvent(MotionEvent ev) {
		final int x = (int) ev.getX();
		final int y = (int) ev.getY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				moveDrag(x, y);
				break;
			case MotionEvent.ACTION_UP:
				lastMotionX = x;
				lastMotionY = y;
				drop(x, y);
				endDrag();
				break;
			case MotionEvent.ACTION_CANCEL:
				if (lastTarget != null) {
					lastTarget.cancelDrag();
				}
				dragSource.setItemPressed(null, false);
				endDrag();
				break;
		}
	}

	private void moveDrag(int x, int y) {
		lastMotionX = x;
		lastMotionY = y;
		if (menuShown && (Math.abs(x - startX) > touchSlop || Math.abs(y - startY) > touchSlop)) {
			menuShown = false;
			shortcutMenu.hideMenu();
		}
		invalidate();

		final DragTarget target = findDragTarget(this, x, y, dropCoordinates);
		if (target != lastTarget) {
			if (lastTarget != null) {
				lastTarget.cancelDrag();
			}
			if (target != null) {
				target.onDragEnter(dragSource, dropCoordinates[0], dropCoordinates[1]);
			}
			lastTarget = target;
		}

		final boolean inRegion = region != null && region.contains(x, y);
		if (!inRegion && x < scrollZone) {
			waitInZone(0);
		} else if (!inRegion && x > getWidth() - scrollZone) {
			waitInZone(1);
		} else if (scrollState == SCROLL_WAITING_IN_ZONE) {
			scrollState = SCROLL_OUTSIDE_ZONE;
			removeCallbacks(scrollRunnable);
		}
	}

	/**
	 * Mode 0 pages to the left and 1 to the right, once the finger has waited SCROLL_DELAY.
	 */
	private void waitInZone(int mode) {
		if (scrollState == SCROLL_OUTSIDE_ZONE) {
			scrollState = SCROLL_WAITING_IN_ZONE;
			scrollRunnable.setMode(mode);
			postDelayed(scrollRunnable, SCROLL_DELAY);
		}
	}

	private void drop(int x, int y) {
		final DragTarget target = findDragTarget(this, x, y, dropCoordinates);
		if (lastTarget != null && lastTarget != target) {
			lastTarget.cancelDrag();
		}
		boolean dropped = false;
		if (target != null) {
			// The target leaves its drag state before it takes the item.
			target.cancelDrag();
			dropped = target.handleDrop(dragSource, dropCoordinates[0], dropCoordinates[1],
					touchOffsetX, touchOffsetY, dragInfo);
		}
		dragSource.setItemPressed((View) target, dropped);
	}

	private void endDrag() {
		dragging = false;
		removeCallbacks(scrollRunnable);
		scrollState = SCROLL_OUTSIDE_ZONE;
		lastTarget = null;
		dragView = null;
		dragSource = null;
		dragInfo = null;
		if (dragBitmap != null) {
			dragBitmap.recycle();
			dragBitmap = null;
		}
		if (resultListener != null) {
			resultListener.onDone();
		}
		invalidate();
	}

	/**
	 * The drop target under the point (x, y) of group, with the point in the target's coordinates
	 * in coordinates. Targets inside a target come first. The topmost target under the point
	 * decides: one that refuses the item hides the targets below it, but a group that is no
	 * target lets the point through to what lies below.
	 */
	private DragTarget findDragTarget(ViewGroup group, int x, int y, int[] coordinates) {
		final int scrolledX = x + group.getScrollX();
		final int scrolledY = y + group.getScrollY();
		for (int i = group.getChildCount() - 1; i >= 0; i--) {
			final View child = group.getChildAt(i);
			if (child.getVisibility() != VISIBLE || child == dragView) {
				continue;
			}
			child.getHitRect(hitRect);
			if (!hitRect.contains(scrolledX, scrolledY)) {
				continue;
			}
			final int childX = scrolledX - child.getLeft();
			final int childY = scrolledY - child.getTop();
			if (child instanceof ViewGroup) {
				final DragTarget inner = findDragTarget((ViewGroup) child, childX, childY, coordinates);
				if (inner != null) {
					return inner;
				}
			}
			if (child instanceof DragTarget) {
				if (!((DragTarget) child).acceptDrop(childX, childY, dragInfo)) {
					return null;
				}
				coordinates[0] = childX;
				coordinates[1] = childY;
				return (DragTarget) child;
			}
		}
		return null;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dragging && dragBitmap != null) {
			final boolean inRegion = region != null && region.contains(lastMotionX, lastMotionY);
			canvas.drawBitmap(dragBitmap, lastMotionX - touchOffsetX, lastMotionY - touchOffsetY,
					inRegion ? regionPaint : null);
		}
	}
}

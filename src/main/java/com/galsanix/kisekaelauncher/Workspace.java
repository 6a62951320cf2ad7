package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.settings.KisekaePreference;

/**
 * The home screens: CellLayout pages side by side, one page wide each, which the finger scrolls
 * sideways and which snap to a whole screen. Page i is screen i. The workspace is the drag source
 * of its items (startDrag), a drop target for them and for items from the other sources, and it
 * pages the screens while a drag waits at an edge (onEnter and onExit).
 */
public class Workspace extends ViewGroup implements ItemSelectionListener, DragTarget, DragStateListener {
	private static final int INVALID_SCREEN = -1;
	/** Fling speed past which a release moves on one screen, in dp per second. */
	private static final int SNAP_VELOCITY = 600;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;

	/**
	 * Size of a page. The layout keeps it; while the workspace is hidden the drawer sets it from
	 * the all-apps view, which takes the same room.
	 */
	public int width;
	public int height;

	private int currentScreen;
	private int nextScreen = INVALID_SCREEN;
	private OnSelectionListener selectionListener;
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private float lastMotionX;
	private float lastMotionY;
	private int touchState = TOUCH_STATE_REST;
	private final int touchSlop;
	private final int snapVelocity;
	/** true while a dialog is up: the workspace then takes every touch and nothing moves. */
	private boolean scrollLocked;
	private boolean rotationLocked = true;
	private Launcher launcher;
	private DropHandler dragController;
	private View.OnLongClickListener longClickListener;
	/** The item dragged from here; cellCount holds its screen. */
	private CellLayoutInfo dragInfo;
	/** Vacant cells of the drop page, worked out once for each drag over it. */
	private CellLayoutInfo vacantCache;
	private int[] targetCell = new int[2];
	private final int[] tempCell = new int[2];

	public Workspace(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Workspace(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		snapVelocity = (int) (SNAP_VELOCITY * getResources().getDisplayMetrics().density);
		currentScreen = KisekaePreference.getDefaultScreenIndex(context);
	}

	final void setLauncher(Launcher launcher) {
		this.launcher = launcher;
	}

	public final void setDragController(DropHandler dragController) {
		this.dragController = dragController;
	}

	/**
	 * Also given to every page and to every item added through addInScreen.
	 */
	@Override
	public void setOnLongClickListener(View.OnLongClickListener l) {
		longClickListener = l;
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).setOnLongClickListener(l);
		}
	}

	/**
	 * A page added (from the layout XML or by addView) gets its screen index and the long click
	 * listener.
	 */
	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			((CellLayout) getChildAt(i)).setPageIndex(i);
		}
		if (longClickListener != null) {
			child.setOnLongClickListener(longClickListener);
		}
	}

	/**
	 * Adds an item view to a screen at the given cell and span. insert puts it first among the
	 * page's children. A folder opened on the screen keeps its own long clicks.
	 */
	public final void addInScreen(View child, int screen, int cellX, int cellY, int spanX, int spanY, boolean insert) {
		((CellLayout) getChildAt(screen)).addItemView(child, cellX, cellY, spanX, spanY, insert);
		if (!(child instanceof Folder)) {
			child.setOnLongClickListener(longClickListener);
		}
	}

	public final int getCurrentScreen() {
		return currentScreen;
	}

	/**
	 * Shows a screen at once, without scrolling to it.
	 */
	public final void setCurrentScreen(int screen) {
		scroller.forceFinished(true);
		nextScreen = INVALID_SCREEN;
		currentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
		clearVacantCache();
		scrollTo(currentScreen * width, 0);
		invalidate();
	}

	/**
	 * Scrolls to a screen; currentScreen follows when the scroll ends.
	 */
	final void snapToScreen(int screen) {
		final int whichScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
		clearVacantCache();
		nextScreen = whichScreen;
		final int delta = whichScreen * width - getScrollX();
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
	}

	/**
	 * Snaps to the screen that shows most.
	 */
	private void snapToDestination() {
		if (width > 0) {
			snapToScreen((getScrollX() + width / 2) / width);
		}
	}

	/**
	 * Brings back the default screen of the settings.
	 */
	public final void settle() {
		snapToScreen(KisekaePreference.getDefaultScreenIndex(getContext()));
	}

	/**
	 * true while the finger scrolls the screens or they still snap.
	 */
	public final boolean isMoving() {
		return touchState != TOUCH_STATE_REST || !scroller.isFinished();
	}

	public final void lockScroll() {
		scrollLocked = true;
	}

	public final void unlockScroll() {
		scrollLocked = false;
	}

	/**
	 * Keeps the rotation lock that the launcher applies to the window.
	 */
	public final void setRotationLocked(boolean locked) {
		rotationLocked = locked;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (nextScreen != INVALID_SCREEN) {
			currentScreen = Math.max(0, Math.min(nextScreen, getChildCount() - 1));
			nextScreen = INVALID_SCREEN;
			if (selectionListener != null) {
				selectionListener.onSelected(currentScreen);
			}
		}
	}

	/** Told the page that a scroll settles on. */
	final void setOnSelectionListener(OnSelectionListener listener) {
		selectionListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// Every page is exactly as large as the workspace.
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(widthSize, heightSize);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		width = r - l;
		height = b - t;
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			child.layout(i * width, 0, i * width + child.getMeasuredWidth(), child.getMeasuredHeight());
		}
		// A new size (a rotation) keeps the current screen in view.
		if (changed) {
			if (nextScreen != INVALID_SCREEN) {
				currentScreen = Math.max(0, Math.min(nextScreen, count - 1));
				nextScreen = INVALID_SCREEN;
			}
			scroller.forceFinished(true);
			scrollTo(currentScreen * width, 0);
		}
	}

	/**
	 * Left and right moves that no item takes change the screen.
	 */
	@Override
	public boolean dispatchUnhandledMove(View focused, int direction) {
		if (direction == View.FOCUS_LEFT && currentScreen > 0) {
			snapToScreen(currentScreen - 1);
			return true;
		} else if (direction == View.FOCUS_RIGHT && currentScreen < getChildCount() - 1) {
			snapToScreen(currentScreen + 1);
			return true;
		}
		return super.dispatchUnhandledMove(focused, direction);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (scrollLocked) {
			return true;
		}
		final float x = ev.getX();
		final float y = ev.getY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastMotionX = x;
				lastMotionY = y;
				// A touch while the screens still snap catches them where they are.
				touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
				break;
			case MotionEvent.ACTION_MOVE:
				startScrollingIfMoved(x, y);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touchState = TOUCH_STATE_REST;
				break;
		}
		return touchState != TOUCH_STATE_REST;
	}

	/**
	 * A sideways move past the touch slop starts scrolling the screens, and the press on an item
	 * is no long press any more.
	 */
	private void startScrollingIfMoved(float x, float y) {
		if (touchState != TOUCH_STATE_REST) {
			return;
		}
		final int xDiff = (int) Math.abs(x - lastMotionX);
		final int yDiff = (int) Math.abs(y - lastMotionY);
		if (xDiff > touchSlop && xDiff > yDiff) {
			touchState = TOUCH_STATE_SCROLLING;
			lastMotionX = x;
			final View page = getChildAt(currentScreen);
			if (page != null) {
				page.cancelLongPress();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scrollLocked) {
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);

		final float x = ev.getX();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
					touchState = TOUCH_STATE_SCROLLING;
				}
				lastMotionX = x;
				lastMotionY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				startScrollingIfMoved(x, ev.getY());
				if (touchState == TOUCH_STATE_SCROLLING) {
					final int deltaX = (int) (lastMotionX - x);
					lastMotionX = x;
					// The first and the last screen go no further than their edge.
					final int maxX = Math.max(0, (getChildCount() - 1) * width);
					scrollTo(Math.max(0, Math.min(maxX, getScrollX() + deltaX)), 0);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (touchState == TOUCH_STATE_SCROLLING) {
					velocityTracker.computeCurrentVelocity(1000);
					final int velocityX = (int) velocityTracker.getXVelocity();
					if (velocityX > snapVelocity && currentScreen > 0) {
						snapToScreen(currentScreen - 1);
					} else if (velocityX < -snapVelocity && currentScreen < getChildCount() - 1) {
						snapToScreen(currentScreen + 1);
					} else {
						snapToDestination();
					}
				}
				endTouch();
				break;
			case MotionEvent.ACTION_CANCEL:
				if (touchState == TOUCH_STATE_SCROLLING) {
					snapToDestination();
				}
				endTouch();
				break;
		}
		return true;
	}

	private void endTouch() {
		touchState = TOUCH_STATE_REST;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * Starts dragging the item of a cell info (the tag of the long pressed page). It stays on its
	 * page, not drawn, until the drop.
	 */
	final void startDrag(CellLayoutInfo info) {
		final View child = info.view;
		// Drags start from touch only.
		if (!child.isInTouchMode()) {
			return;
		}
		final CellLayout page = (CellLayout) child.getParent();
		dragInfo = info;
		dragInfo.cellCount = indexOfChild(page);
		page.detachView(child);
		dragController.onDrop(child, this, child.getTag(), 0);
		invalidate();
	}

	/**
	 * The page a drop goes to: the one the screens snap to, or the current one.
	 */
	private CellLayout getCurrentDropLayout() {
		return (CellLayout) getChildAt(nextScreen != INVALID_SCREEN ? nextScreen : currentScreen);
	}

	private void clearVacantCache() {
		if (vacantCache != null) {
			vacantCache.releaseVacantCells();
			vacantCache = null;
		}
	}

	/**
	 * Takes an item when the drop page has room for it, wherever the point is.
	 */
	@Override
	public final boolean acceptDrop(int x, int y, Object dragInfo) {
		final CellLayout layout = getCurrentDropLayout();
		if (layout == null) {
			return false;
		}
		final CellLayoutInfo info = this.dragInfo;
		final int spanX = info == null ? 1 : info.spanX;
		final int spanY = info == null ? 1 : info.spanY;
		if (vacantCache == null) {
			vacantCache = layout.createCellInfo(null, info == null ? null : info.view);
		}
		return vacantCache.findVacantArea(tempCell, spanX, spanY, false);
	}

	@Override
	public final void onDragEnter(ItemSelectionListener source, int x, int y) {
		clearVacantCache();
	}

	@Override
	public final void cancelDrag() {
		clearVacantCache();
	}

	/**
	 * Places the item at the vacant cell nearest to where its view's top left corner was dropped.
	 * An item from another source gets a new view on the drop page; one of this workspace moves,
	 * to another page too.
	 */
	@Override
	public final boolean handleDrop(ItemSelectionListener source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
		final CellLayout layout = getCurrentDropLayout();
		if (layout == null) {
			return false;
		}
		clearVacantCache();
		final int screen = indexOfChild(layout);
		if (source != this) {
			return dropExternal(x - xOffset, y - yOffset, (ItemInfo) dragInfo, layout, screen);
		}
		if (this.dragInfo == null) {
			return false;
		}

		final View cell = this.dragInfo.view;
		if (screen != this.dragInfo.cellCount) {
			((CellLayout) getChildAt(this.dragInfo.cellCount)).removeView(cell);
			layout.addView(cell);
		}
		final CellLayoutInfo vacant = layout.createCellInfo(null, cell);
		targetCell = layout.findDropPosition(x - xOffset, y - yOffset, this.dragInfo.spanX, this.dragInfo.spanY,
				vacant, targetCell);
		vacant.releaseVacantCells();
		layout.placeView(cell, targetCell);

		final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) cell.getLayoutParams();
		// container -100: desktop
		LauncherModel.moveItem(getContext(), (ItemInfo) cell.getTag(), -100L, screen, lp.cellX, lp.cellY);
		return true;
	}

	private boolean dropExternal(int x, int y, ItemInfo item, CellLayout layout, int screen) {
		if (item instanceof ShortcutInfo2 && item.container == -1L) {
			// not placed yet (from the drawer) -- place a copy
			item = new ShortcutInfo2((ShortcutInfo2) item);
		}
		final View view = launcher.createViewForItem(LayoutIds.application_shortcut, layout, item);

		layout.addView(view);
		view.setOnLongClickListener(longClickListener);
		final CellLayoutInfo vacant = layout.createCellInfo(null, view);
		targetCell = layout.findDropPosition(x, y, item.spanX, item.spanY, vacant, targetCell);
		vacant.releaseVacantCells();
		layout.placeView(view, targetCell);

		final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
		Launcher.getModel().addItem(item);
		// container -100: desktop
		LauncherModel.addItemToDatabase(launcher, item, -100L, screen, lp.cellX, lp.cellY);
		return true;
	}

	/**
	 * Ends a drag from here: an item taken by another target leaves its page and the model; one
	 * that no target took is shown again where it was.
	 */
	@Override
	public final void setItemPressed(View target, boolean success) {
		clearVacantCache();
		if (dragInfo != null) {
			final CellLayout page = (CellLayout) getChildAt(dragInfo.cellCount);
			if (!success) {
				page.attachView(dragInfo.view);
			} else if (target != this) {
				page.removeView(dragInfo.view);
				Launcher.getModel().removeItem((ItemInfo) dragInfo.view.getTag());
			}
		}
		dragInfo = null;
	}

	/**
	 * A drag waiting at the left edge: the screen on the left comes.
	 */
	@Override
	public final void onEnter() {
		if (scroller.isFinished() && currentScreen > 0) {
			snapToScreen(currentScreen - 1);
		}
	}

	/**
	 * A drag waiting at the right edge: the screen on the right comes.
	 */
	@Override
	public final void onExit() {
		if (scroller.isFinished() && currentScreen < getChildCount() - 1) {
			snapToScreen(currentScreen + 1);
		}
	}

	/**
	 * The folder open on the current screen, or null.
	 */
	final Folder getOpenFolder() {
		final CellLayout page = (CellLayout) getChildAt(currentScreen);
		if (page == null) {
			return null;
		}
		final int count = page.getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = page.getChildAt(i);
			if (child instanceof Folder) {
				return (Folder) child;
			}
		}
		return null;
	}

	/**
	 * The view on any screen whose tag is the item itself, or null.
	 */
	final View getViewForItem(Object item) {
		final int screens = getChildCount();
		for (int i = 0; i < screens; i++) {
			final ViewGroup page = (ViewGroup) getChildAt(i);
			final int count = page.getChildCount();
			for (int j = 0; j < count; j++) {
				final View child = page.getChildAt(j);
				if (child.getTag() == item) {
					return child;
				}
			}
		}
		return null;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		final SavedState state = new SavedState(super.onSaveInstanceState());
		state.currentScreen = currentScreen;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		final SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		if (savedState.currentScreen != INVALID_SCREEN) {
			setCurrentScreen(savedState.currentScreen);
		}
	}

	/**
	 * Keeps the current screen across the activity being recreated.
	 */
	public static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();

		int currentScreen = INVALID_SCREEN;

		SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			currentScreen = in.readInt();
		}

		SavedState(Parcel in, byte marker) {
			this(in);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(currentScreen);
		}
	}
}

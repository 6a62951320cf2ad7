/*
 * Implements a drawer whose handle view slides along one axis, revealing a content view laid out
 * just past the handle's open position. A touch on the handle starts a drag in
 * onInterceptTouchEvent. onTouchEvent then moves the handle through moveContent and, on release,
 * picks a target in animateTo. Frames are posted as handler message 1000 every 16 ms, and
 * doAnimation advances one step and posts the next until the handle passes an end, where
 * openContent or closeContent settles the state. Handle coordinates grow toward the closed end:
 * minOffset is the open rest, and container size minus handle size plus extraOffset is the closed
 * rest. While dragging or animating, the content is painted from the drawing cache that
 * prepareContent builds.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.AdapterView;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.galsanix.kisekaetouch.StyleableIds;

public class MySlidingDrawer extends ViewGroup {
	private final int handleId;
	private final int contentId;
	private View handle;
	private View content;
	private final Rect hitRect = new Rect();
	private final Rect frameRect = new Rect();
	/**
	 * True moves the handle along the y axis. It is read from the orientation attribute, where 1
	 * (also the default) means vertical.
	 */
	boolean vertical;
	boolean allowSingleTap;
	boolean animateOnClick;
	private final int touchSlop;
	private final int flingVelocity;
	private final int maxFlingVelocity;
	private final int minAnimVelocity;
	private final int animAcceleration;
	private final int velocityUnits;
	final Handler handler;
	private DrawerStateListener stateListener;
	private DrawerOpenListener openListener;
	private DrawerCloseListener closeListener;
	private int handleHeight;
	private int handleWidth;
	/**
	 * Distance from the touch point to the handle's leading edge at drag start. Each move
	 * subtracts it, so the handle keeps the point where it was grabbed.
	 */
	private int touchOffset;
	private VelocityTracker velocityTracker;
	private boolean opened;
	private boolean dragging;
	boolean animating;
	/**
	 * Animated handle coordinate in pixels. doAnimation integrates it together with velocity and
	 * acceleration, both per second.
	 */
	float position;
	float velocity;
	float acceleration;
	/**
	 * Uptime of the last integration step; doAnimation measures elapsed seconds from it.
	 */
	long startTime;
	/**
	 * Uptime at which the next frame message is due. It advances by exactly 16 ms per frame, so
	 * the frame grid does not drift when one frame runs late.
	 */
	long nextFrameTime;
	/**
	 * Added to the closed rest coordinate, so a positive value pushes the closed handle partly
	 * past the far edge.
	 */
	int extraOffset;
	/**
	 * Handle coordinate at the open rest, and the lower clamp in moveContent.
	 */
	int minOffset;
	/**
	 * While set, touches neither start a drag nor move the handle, but onTouchEvent still consumes
	 * them.
	 */
	boolean locked;

	public MySlidingDrawer(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		this.handler = new DrawerHandler(this, (byte) 0);
		final TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.SlidingDrawer, defStyle, 0);
		this.vertical = (a.getInt(StyleableIds.SlidingDrawer_orientation, 1) == 1);
		this.extraOffset = (int) a.getDimension(StyleableIds.SlidingDrawer_extraOffset, 0.0f);
		this.minOffset = (int) a.getDimension(StyleableIds.SlidingDrawer_minOffset, 0.0f);
		this.animateOnClick = a.getBoolean(StyleableIds.SlidingDrawer_animateOnClick, true);
		this.allowSingleTap = a.getBoolean(StyleableIds.SlidingDrawer_allowSingleTap, true);
		// Handle and content ids are both required and must differ; layout, drawing and touch code
		// all assume two distinct children.
		final int handleId = a.getResourceId(StyleableIds.SlidingDrawer_handle, 0);
		if (handleId == 0) {
			throw new IllegalArgumentException("The handle attribute is required and must refer to a valid child.");
		}
		final int contentId = a.getResourceId(StyleableIds.SlidingDrawer_content, 0);
		if (contentId == 0) {
			throw new IllegalArgumentException("The content attribute is required and must refer to a valid child.");
		}
		if (handleId == contentId) {
			throw new IllegalArgumentException("The content and handle attributes must refer to different children.");
		}
		this.handleId = handleId;
		this.contentId = contentId;
		// Thresholds are given in density-independent units and rounded to pixels; at density 2.0
		// the touch slop is (int)12.5 = 12 px and the acceleration 4000 px/s².
		final float density = this.getResources().getDisplayMetrics().density;
		this.touchSlop = (int)(6.0f * density + 0.5f);
		this.flingVelocity = (int)(100.0f * density + 0.5f);
		this.maxFlingVelocity = (int)(150.0f * density + 0.5f);
		this.minAnimVelocity = (int)(200.0f * density + 0.5f);
		this.animAcceleration = (int)(2000.0f * density + 0.5f);
		// Passed to computeCurrentVelocity, so tracker velocities are pixels per velocityUnits
		// milliseconds. That is pixels per second only at density 1.
		this.velocityUnits = (int)(1000.0f * density + 0.5f);
		a.recycle();
		// The drawer manages the content's drawing cache itself in prepareContent and
		// dispatchDraw.
		this.setAlwaysDrawnWithCacheEnabled(false);
	}

	public MySlidingDrawer(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onFinishInflate() {
		this.handle = this.findViewById(this.handleId);
		if (this.handle == null) {
			throw new IllegalArgumentException("The handle attribute is must refer to an existing child.");
		}
		this.handle.setOnClickListener(new DrawerClickListener(this, (byte) 0));
		this.content = this.findViewById(this.contentId);
		if (this.content == null) {
			throw new IllegalArgumentException("The content attribute is must refer to an existing child.");
		}
		// The drawer starts closed with content hidden; openContent is what makes it visible.
		this.content.setVisibility(View.GONE);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
		final int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
		final int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
		final int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
		// Mode 0 is UNSPECIFIED. Both rest positions are derived from the exact container size, so
		// it cannot be measured open-ended.
		if (widthSpecMode == 0 || heightSpecMode == 0) {
			throw new RuntimeException("SlidingDrawer cannot have UNSPECIFIED dimensions");
		}
		final View handle = this.handle;
		this.measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		if (this.vertical) {
			// Content gets exactly the space past the open handle: height 800, handle 60 and
			// minOffset 20 give 720.
			final int height = heightSpecSize - handle.getMeasuredHeight() - this.minOffset;
			this.content.measure(View.MeasureSpec.makeMeasureSpec(widthSpecSize, 1073741824), View.MeasureSpec.makeMeasureSpec(height, 1073741824));
		}
		else {
			final int width = widthSpecSize - handle.getMeasuredWidth() - this.minOffset;
			this.content.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(heightSpecSize, 1073741824));
		}
		this.setMeasuredDimension(widthSpecSize, heightSpecSize);
	}

	@Override
	protected void dispatchDraw(final Canvas canvas) {
		final long drawingTime = this.getDrawingTime();
		final View handle = this.handle;
		final boolean vertical = this.vertical;
		this.drawChild(canvas, handle, drawingTime);
		// During motion the content is GONE (prepareContent hides it), so its cached bitmap is
		// painted against the handle's trailing edge to follow it.
		if (this.dragging || this.animating) {
			final Bitmap cache = this.content.getDrawingCache();
			if (cache != null) {
				if (vertical) {
					canvas.drawBitmap(cache, 0.0f, handle.getBottom(), null);
				}
				else {
					canvas.drawBitmap(cache, handle.getRight(), 0.0f, null);
				}
			}
			else {
				// Without a cache the view is drawn directly, shifted by handle top minus
				// minOffset. Its layout top is minOffset plus handle height, so it lands at the
				// handle's bottom edge.
				canvas.save();
				canvas.translate(vertical ? 0.0f : (handle.getLeft() - this.minOffset), vertical ? (handle.getTop() - this.minOffset) : 0.0f);
				this.drawChild(canvas, this.content, drawingTime);
				canvas.restore();
			}
		}
		else if (this.opened) {
			this.drawChild(canvas, this.content, drawingTime);
		}
	}

	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		// Skipped during a drag so a layout pass cannot snap the handle back from where
		// moveContent placed it.
		if (!this.dragging) {
			final int width = r - l;
			final int height = b - t;
			final View handle = this.handle;
			final int handleWidth = handle.getMeasuredWidth();
			final int handleHeight = handle.getMeasuredHeight();
			int handleLeft;
			int handleTop;
			final View content = this.content;
			if (this.vertical) {
				handleLeft = (width - handleWidth) / 2;
				if (this.opened) {
					handleTop = this.minOffset;
				}
				else {
					// Closed rest example: height 800, handle 60 and extraOffset 10 put the handle
					// top at 750.
					handleTop = height - handleHeight + this.extraOffset;
				}
				// Content is always laid out at the open position; drawing and the handle offset
				// supply the motion.
				content.layout(0, this.minOffset + handleHeight, content.getMeasuredWidth(), this.minOffset + handleHeight + content.getMeasuredHeight());
			}
			else {
				if (this.opened) {
					handleLeft = this.minOffset;
				}
				else {
					handleLeft = width - handleWidth + this.extraOffset;
				}
				handleTop = (height - handleHeight) / 2;
				content.layout(this.minOffset + handleWidth, 0, this.minOffset + handleWidth + content.getMeasuredWidth(), content.getMeasuredHeight());
			}
			handle.layout(handleLeft, handleTop, handleLeft + handleWidth, handleTop + handleHeight);
			// Cached sizes feed the closed-rest and tap tests in moveContent, onTouchEvent and
			// animateTo.
			this.handleHeight = handle.getHeight();
			this.handleWidth = handle.getWidth();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent event) {
		if (this.locked) {
			return false;
		}
		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();
		final Rect frame = this.hitRect;
		final View handle = this.handle;
		handle.getHitRect(frame);
		// Outside a drag, only touches inside the handle's hit rect are intercepted; once
		// dragging, every event is taken.
		if (!this.dragging && !frame.contains((int) x, (int) y)) {
			return false;
		}
		// Action 0 is ACTION_DOWN. It builds the content cache, notifies the close listener and
		// primes velocity tracking before the first movement is added.
		if (action == 0) {
			this.dragging = true;
			handle.setPressed(true);
			this.prepareContent();
			final DrawerCloseListener closeListener = this.closeListener;
			if (closeListener != null) {
				closeListener.onClose();
			}
			if (this.vertical) {
				final int top = this.handle.getTop();
				// Recording the grab offset here keeps later moves relative to the handle edge
				// rather than the finger.
				this.touchOffset = (int) y - top;
				this.prepareTracking(top);
			}
			else {
				final int left = this.handle.getLeft();
				this.touchOffset = (int) x - left;
				this.prepareTracking(left);
			}
			this.velocityTracker.addMovement(event);
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// A locked drawer swallows touches so children under the handle do not receive them
		// either.
		if (this.locked) {
			return true;
		}
		if (this.dragging) {
			this.velocityTracker.addMovement(event);
			final int action = event.getAction();
			switch (action) {
				// Up (1) or cancel (3) ends the drag and turns the tracked velocity into a target.
				case 1:
				case 3: {
					final VelocityTracker velocityTracker = this.velocityTracker;
					velocityTracker.computeCurrentVelocity(this.velocityUnits);
					final float yVelocity = velocityTracker.getYVelocity();
					final float xVelocity = velocityTracker.getXVelocity();
					final boolean negative;
					final boolean vertical = negative = this.vertical;
					float velocity;
					if (negative) {
						velocity = yVelocity;
					}
					else {
						velocity = xVelocity;
					}
					float abs;
					if (negative) {
						abs = Math.abs(xVelocity);
					}
					else {
						abs = Math.abs(yVelocity);
					}
					// Cross-axis speed, capped at maxFlingVelocity, is combined with the axis
					// speed by hypot and given the axis sign. At density 1, a vertical release
					// with y -300 and x 500 gives hypot(-300, 150) = 335.4, negated to -335.4.
					final int maxFlingVelocity = this.maxFlingVelocity;
					float min;
					if (abs > maxFlingVelocity) {
						min = maxFlingVelocity;
					}
					else {
						min = abs;
					}
					float sqrt = (float) Math.hypot(velocity, min);
					if (vertical ? (yVelocity < 0.0f) : (xVelocity < 0.0f)) {
						sqrt = -sqrt;
					}
					final int top = this.handle.getTop();
					final int left = this.handle.getLeft();
					// A release slower than flingVelocity counts as a tap only if the handle is
					// still within touchSlop of the rest it started from.
					if (Math.abs(sqrt) < this.flingVelocity) {
						final boolean atOpenRest = vertical ? (this.opened && top < this.touchSlop + this.minOffset) : (this.opened && left < this.touchSlop + this.minOffset);
						final boolean atClosedRest = vertical ? (!this.opened && top > this.extraOffset + this.getBottom() - this.getTop() - this.handleHeight - this.touchSlop) : (!this.opened && left > this.extraOffset + this.getRight() - this.getLeft() - this.handleWidth - this.touchSlop);
						if (atOpenRest || atClosedRest) {
							// A tap with animateOnClick clicks and slides to the other state. Both
							// slide helpers pass notify true, so animateTo picks the direction
							// from opened alone.
							if (this.animateOnClick) {
								this.playSoundEffect(SoundEffectConstants.CLICK);
								if (this.opened) {
									int offset;
									if (!vertical) {
										offset = left;
									}
									else {
										offset = top;
									}
									this.slideToEnd(offset);
								}
								else {
									int offset;
									if (!vertical) {
										offset = left;
									}
									else {
										offset = top;
									}
									this.slideToStart(offset);
								}
							}
							else {
								int offset;
								if (!vertical) {
									offset = left;
								}
								else {
									offset = top;
								}
								// Without animateOnClick, a tap is resolved by position and speed
								// like any other release.
								this.animateTo(offset, sqrt, false);
							}
						}
						else {
							int offset;
							if (!vertical) {
								offset = left;
							}
							else {
								offset = top;
							}
							this.animateTo(offset, sqrt, false);
						}
					}
					else {
						int offset;
						if (!vertical) {
							offset = left;
						}
						else {
							offset = top;
						}
						this.animateTo(offset, sqrt, false);
					}
					break;
				}
				// Action 2 is a move; moveContent clamps the handle between its two rests.
				case 2: {
					final boolean vertical2 = this.vertical;
					float n;
					if (vertical2) {
						n = event.getY();
					}
					else {
						n = event.getX();
					}
					this.moveContent((int) n - this.touchOffset);
					break;
				}
			}
		}
		// Returning true while moving keeps the gesture stream coming to this view.
		return this.dragging || this.animating || super.onTouchEvent(event);
	}

	private void slideToEnd(final int position) {
		// Tracking restarts from the current coordinate; animateTo then releases it through
		// stopTracking.
		this.prepareTracking(position);
		this.animateTo(position, this.animAcceleration, true);
	}

	private void slideToStart(final int position) {
		this.prepareTracking(position);
		this.animateTo(position, -this.animAcceleration, true);
	}

	private void animateTo(final int position, float velocity, final boolean notify) {
		this.position = position;
		this.velocity = velocity;
		// Without single tap, the starting speed is multiplied by 16; the branch tests below still
		// use the unscaled argument.
		if (!this.allowSingleTap) {
			this.velocity = velocity * 16.0f;
		}
		if (this.opened) {
			// When open, the handle heads closed if the release is fast enough, or if it is past
			// the handle length with speed above -minAnimVelocity; notify forces this.
			if (notify ? true : (velocity > this.minAnimVelocity || (position > this.minOffset + (this.vertical ? this.handleHeight : this.handleWidth) && velocity > -this.minAnimVelocity))) {
				this.acceleration = this.animAcceleration;
				// A starting velocity that points against the chosen acceleration is zeroed, so
				// the handle never first moves away from its target.
				if (velocity < 0.0f) {
					this.velocity = 0.0f;
				}
			}
			else {
				this.acceleration = -this.animAcceleration;
				if (velocity > 0.0f) {
					this.velocity = 0.0f;
				}
			}
		}
		else {
			// Closed and vertical with height 800: a release at 300 with velocity -50 is neither
			// past 400 nor fast, so acceleration turns negative and the drawer heads open.
			if (notify ? false : (velocity > this.minAnimVelocity || (position > (this.vertical ? this.getHeight() : this.getWidth()) / 2 && velocity > -this.minAnimVelocity))) {
				this.acceleration = this.animAcceleration;
				if (velocity < 0.0f) {
					this.velocity = 0.0f;
				}
			}
			else {
				this.acceleration = -this.animAcceleration;
				if (velocity > 0.0f) {
					this.velocity = 0.0f;
				}
			}
		}
		this.startTime = SystemClock.uptimeMillis();
		this.nextFrameTime = this.startTime + 16L;
		this.animating = true;
		// Clearing pending frame messages first keeps a single frame chain alive.
		this.handler.removeMessages(1000);
		final Handler handler = this.handler;
		handler.sendMessageAtTime(handler.obtainMessage(1000), this.nextFrameTime);
		this.stopTracking();
	}

	private void prepareTracking(final int oldPosition) {
		this.dragging = true;
		this.velocityTracker = VelocityTracker.obtain();
		final boolean opened = this.opened;
		// A closed drawer is pinned to its closed rest and primed with closing motion. animating
		// is set, but no frame is posted until animateTo posts one.
		if (!opened) {
			this.acceleration = this.animAcceleration;
			this.velocity = this.minAnimVelocity;
			this.position = this.extraOffset + (this.vertical ? (this.getHeight() - this.handleHeight) : (this.getWidth() - this.handleWidth));
			this.moveContent((int) this.position);
			this.animating = true;
			this.handler.removeMessages(1000);
			this.startTime = SystemClock.uptimeMillis();
			this.nextFrameTime = this.startTime + 16L;
			this.animating = true;
		}
		else {
			// An open drawer stops any running animation and puts the handle at the given
			// coordinate.
			if (this.animating) {
				this.animating = false;
				this.handler.removeMessages(1000);
			}
			this.moveContent(oldPosition);
		}
	}

	final void moveContent(final int oldPosition) {
		final View handle = this.handle;
		if (this.vertical) {
			// This branch snaps the handle straight to the open rest at minOffset; openContent
			// reaches it.
			if (oldPosition == 0xFFFFD8EF) {
				handle.offsetTopAndBottom(this.minOffset - handle.getTop());
				this.invalidate();
			}
			else if (oldPosition == 0xFFFFD8EE) {
				handle.offsetTopAndBottom(this.extraOffset + this.getBottom() - this.getTop() - this.handleHeight - handle.getTop());
				this.invalidate();
			}
			else {
				final int top = handle.getTop();
				// Clamps the move between the rests: with minOffset 20, closed rest 750 and top
				// 300, a request of 800 becomes offset 450, landing at 750.
				int offset = oldPosition - top;
				if (oldPosition < this.minOffset) {
					offset = this.minOffset - top;
				}
				else if (offset > this.extraOffset + this.getBottom() - this.getTop() - this.handleHeight - top) {
					offset = this.extraOffset + this.getBottom() - this.getTop() - this.handleHeight - top;
				}
				handle.offsetTopAndBottom(offset);
				final Rect frame = this.hitRect;
				final Rect frameRect = this.frameRect;
				handle.getHitRect(frame);
				frameRect.set(frame);
				// The dirty region joins the new handle rect, the handle rect before the offset,
				// and the content strip below the old handle edge, so both stale and fresh pixels
				// repaint.
				frameRect.union(frame.left, frame.top - offset, frame.right, frame.bottom - offset);
				frameRect.union(0, frame.bottom - offset, this.getWidth(), frame.bottom - offset + this.content.getHeight());
				this.invalidate(frameRect);
			}
		}
		else {
			if (oldPosition == 0xFFFFD8EF) {
				handle.offsetLeftAndRight(this.minOffset - handle.getLeft());
				this.invalidate();
			}
			else if (oldPosition == 0xFFFFD8EE) {
				handle.offsetLeftAndRight(this.extraOffset + this.getRight() - this.getLeft() - this.handleWidth - handle.getLeft());
				this.invalidate();
			}
			else {
				final int left = handle.getLeft();
				int offset = oldPosition - left;
				if (oldPosition < this.minOffset) {
					offset = this.minOffset - left;
				}
				else if (offset > this.extraOffset + this.getRight() - this.getLeft() - this.handleWidth - left) {
					offset = this.extraOffset + this.getRight() - this.getLeft() - this.handleWidth - left;
				}
				handle.offsetLeftAndRight(offset);
				final Rect frame2 = this.hitRect;
				final Rect frameRect2 = this.frameRect;
				handle.getHitRect(frame2);
				frameRect2.set(frame2);
				frameRect2.union(frame2.left - offset, frame2.top, frame2.right - offset, frame2.bottom);
				frameRect2.union(frame2.right - offset, 0, frame2.right - offset + this.content.getWidth(), this.getHeight());
				this.invalidate(frameRect2);
			}
		}
	}

	private void prepareContent() {
		// Nothing is rebuilt while an animation is already running.
		if (this.animating) {
			return;
		}
		final View content = this.content;
		final View handle = this.handle;
		// Content stays GONE at rest and may still need measuring; the sizes match onMeasure and
		// onLayout.
		if (content.isLayoutRequested()) {
			if (this.vertical) {
				final int handleHeight = this.handleHeight;
				final int height = this.getBottom() - this.getTop() - handleHeight - this.minOffset;
				content.measure(View.MeasureSpec.makeMeasureSpec(this.getRight() - this.getLeft(), 1073741824), View.MeasureSpec.makeMeasureSpec(height, 1073741824));
				content.layout(0, this.minOffset + handleHeight, content.getMeasuredWidth(), this.minOffset + handleHeight + content.getMeasuredHeight());
			}
			else {
				final int handleWidth = handle.getWidth();
				content.measure(View.MeasureSpec.makeMeasureSpec(this.getRight() - this.getLeft() - handleWidth - this.minOffset, 1073741824), View.MeasureSpec.makeMeasureSpec(this.getBottom() - this.getTop(), 1073741824));
				content.layout(handleWidth + this.minOffset, 0, this.minOffset + handleWidth + content.getMeasuredWidth(), content.getMeasuredHeight());
			}
		}
		// Pre-draw listeners run and the cache is built before the view is hidden, so dispatchDraw
		// has a bitmap while the content is GONE.
		final ViewTreeObserver viewTreeObserver = content.getViewTreeObserver();
		viewTreeObserver.dispatchOnPreDraw();
		content.buildDrawingCache();
		content.setVisibility(View.GONE);
	}

	private void stopTracking() {
		this.handle.setPressed(false);
		this.dragging = false;
		// The tracker returns to its pool; a later drag obtains a fresh one in prepareTracking.
		if (this.velocityTracker != null) {
			this.velocityTracker.recycle();
			this.velocityTracker = null;
		}
	}

	/**
	 * Switches with no animation; requestLayout lets onLayout place the handle at the new rest.
	 */
	public final void toggle() {
		if (!this.opened) {
			this.openContent();
		}
		else {
			this.closeContent();
		}
		this.invalidate();
		this.requestLayout();
	}

	/**
	 * A closed drawer calls collapse and an open one calls expand; both slide helpers take their
	 * direction from opened.
	 */
	public final void animateToggle() {
		if (!this.opened) {
			this.collapse();
		}
		else {
			this.expand();
		}
	}

	public final void open() {
		this.openContent();
		this.invalidate();
		this.requestLayout();
		this.sendAccessibilityEvent(32);
	}

	public final void close() {
		this.animating = false;
		this.closeContent();
		this.invalidate();
		this.requestLayout();
	}

	public final void expand() {
		this.prepareContent();
		final DrawerCloseListener closeListener = this.closeListener;
		if (closeListener != null) {
			closeListener.onClose();
		}
		int offset;
		if (this.vertical) {
			offset = this.handle.getTop();
		}
		else {
			offset = this.handle.getLeft();
		}
		this.slideToEnd(offset);
	}

	public final void collapse() {
		this.prepareContent();
		final DrawerCloseListener closeListener = this.closeListener;
		if (closeListener != null) {
			closeListener.onClose();
		}
		int offset;
		if (this.vertical) {
			offset = this.handle.getTop();
		}
		else {
			offset = this.handle.getLeft();
		}
		this.slideToStart(offset);
		this.sendAccessibilityEvent(32);
	}

	final void closeContent() {
		// Snaps the handle to the closed rest and drops the cache that prepareContent built.
		this.moveContent(-10002);
		this.content.setVisibility(View.GONE);
		this.content.destroyDrawingCache();
		final boolean opened = this.opened;
		this.opened = false;
		// The listener receives the state from before closing, so it gets true only when an open
		// drawer closed.
		final DrawerStateListener stateListener = this.stateListener;
		if (stateListener != null) {
			stateListener.onStateChanged(opened);
		}
	}

	final void openContent() {
		this.moveContent(-10001);
		this.content.setVisibility(View.VISIBLE);
		// The open listener fires only on a real transition, not when already open.
		if (!this.opened) {
			this.opened = true;
			final DrawerOpenListener openListener = this.openListener;
			if (openListener != null) {
				openListener.onOpen();
			}
		}
	}

	public final void setOnDrawerOpenListener(final DrawerOpenListener onDrawerOpenListener) {
		this.openListener = onDrawerOpenListener;
	}

	public final void setOnDrawerStateListener(final DrawerStateListener onDrawerScrollListener) {
		this.stateListener = onDrawerScrollListener;
	}

	public final void setOnDrawerCloseListener(final DrawerCloseListener onDrawerCloseListener) {
		this.closeListener = onDrawerCloseListener;
	}

	public final void unlock() {
		this.locked = false;
	}

	public final void lock() {
		this.locked = true;
	}

	/** Binds the content to the applications of the item store. */
	public final void setup() {
		((AdapterView) this.content).setAdapter(Launcher.getModel().adapter);
	}

	/** Shows the content again after the applications have changed. */
	public final void refresh() {
		final ShortcutAdapter adapter = Launcher.getModel().adapter;
		// With no adapter yet there is nothing to notify.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public final boolean isOpened() {
		return this.opened;
	}

	public final boolean isMoving() {
		return this.dragging || this.animating;
	}

	@Override
	public void setVisibility(final int visibility) {
		super.setVisibility(visibility);
		// 8 is View.GONE; hiding the drawer also closes it instantly without animation.
		if (visibility == 8) {
			this.close();
		}
	}

	public final void setAllowSingleTap(final boolean allowSingleTap) {
		// Single tap also controls whether the drawer can take focus in touch mode.
		this.setFocusableInTouchMode(this.allowSingleTap = allowSingleTap);
	}

	/** Advances the running animation by one frame and schedules the next frame. */
	void doAnimation() {
		if (this.animating) {
			final long now = SystemClock.uptimeMillis();
			// Elapsed time is in seconds: at velocity 200 and acceleration 2000, a 16 ms step
			// moves 3.2 + 0.256 = 3.456 px.
			final float elapsed = (now - this.startTime) / 1000.0f;
			final float position = this.position;
			final float velocity = this.velocity;
			final float acceleration = this.acceleration;
			this.position = position + velocity * elapsed + 0.5f * acceleration * elapsed * elapsed;
			this.velocity = velocity + acceleration * elapsed;
			this.startTime = now;
			// Passing the closed end finishes by closing; falling below minOffset finishes by
			// opening.
			if (this.position >= this.extraOffset + (this.vertical ? this.getHeight() : this.getWidth()) - 1) {
				this.animating = false;
				this.closeContent();
				return;
			}
			final float newPosition = this.position;
			if (newPosition < this.minOffset) {
				this.animating = false;
				this.openContent();
				return;
			}
			this.moveContent((int) newPosition);
			// The next frame is scheduled on the fixed 16 ms grid from nextFrameTime.
			this.nextFrameTime += 16L;
			final Handler handler = this.handler;
			handler.sendMessageAtTime(handler.obtainMessage(1000), this.nextFrameTime);
		}
	}
}

/*
 * Shows one item's text at a time at a horizontal offset, drawn between back and front nine-patch
 * borders. start stops any worker thread, advances to the next item and runs TickerScrollRunnable
 * on a new thread, but only once onWindowFocusChanged has recorded the width; until then the start
 * stays pending. advance picks the next index, wrapping to 0, resets the offset to the right edge
 * and posts a redraw through the handler. When flipped and pressed, the text is drawn fixed after
 * the arrow width instead of at the offset.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galsanix.kisekaetouch.DialogResourceIds;
import com.galsanix.kisekaetouch.StyleableIds;

import java.util.ArrayList;
import java.util.List;

public class TickerView extends View {

	/**
	 * Horizontal position of the text relative to the left padding; advance sets it to viewWidth.
	 */
	int scrollOffset;
	/**
	 * Stays -1 until the first window focus change stores the real width; startThread waits on it.
	 */
	int viewWidth;
	int textStart;
	private String text;
	private Paint paint;
	private final long delayMs;
	boolean enabled;
	boolean flipped;
	private TickerItemFilter listener;
	private List items;
	private Thread thread;
	private boolean pendingStart;
	/**
	 * Volatile so a stop request written by stopThread is seen at once by another thread.
	 */
	volatile boolean stopRequested;
	private Runnable ticker;
	private Handler handler;
	/**
	 * -1 means no item has been shown yet; getCurrent then returns null.
	 */
	int index;
	int speed;
	boolean pressed;
	private Rect bounds;
	/**
	 * Indexes 0 and 1 are the pressed back and front borders, 2 and 3 the normal ones.
	 */
	private NinePatchDrawable[] borders;
	/**
	 * 30 dp in pixels, e.g. 60 px at density 2.0; the x position of text while flipped and
	 * pressed.
	 */
	private final int arrowWidth;

	public TickerView(Context context) {
		super(context);
		this.scrollOffset = 0;
		this.viewWidth = -1;
		this.textStart = 0;
		this.delayMs = 33;
		this.enabled = true;
		this.flipped = false;
		this.listener = null;
		this.items = null;
		this.thread = null;
		this.pendingStart = false;
		this.stopRequested = false;
		this.ticker = new TickerScrollRunnable(this);
		this.handler = null;
		this.index = -1;
		this.pressed = false;
		this.bounds = new Rect();
		this.borders = new NinePatchDrawable[4];
		this.arrowWidth = (int)(30.0f * this.getContext().getResources().getDisplayMetrics().density);
		this.init();
	}

	public TickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.scrollOffset = 0;
		this.viewWidth = -1;
		this.textStart = 0;
		this.delayMs = 33;
		this.enabled = true;
		this.flipped = false;
		this.listener = null;
		this.items = null;
		this.thread = null;
		this.pendingStart = false;
		this.stopRequested = false;
		this.ticker = new TickerScrollRunnable(this);
		this.handler = null;
		this.index = -1;
		this.pressed = false;
		this.bounds = new Rect();
		this.borders = new NinePatchDrawable[4];
		this.arrowWidth = (int)(30.0f * this.getContext().getResources().getDisplayMetrics().density);
		this.init();
		// XML attributes override the defaults set by init; a speed of 0 or less keeps the default
		// 2.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.TickerView);
		this.setTextSize(a.getInt(StyleableIds.TickerView_textSize, 16));
		this.setTextColor(a.getColor(StyleableIds.TickerView_textColor, -1));
		this.setBackgroundColor(a.getColor(StyleableIds.TickerView_backgroundColor, 0));
		int ir = a.getInt(StyleableIds.TickerView_speed, 2);
		if (ir > 0) {
			this.speed = ir;
		}
		this.flipped = a.getBoolean(StyleableIds.TickerView_flipped, false);
		a.recycle();
	}

	protected void finalize() throws Throwable {
		super.finalize();
		this.stopThread();
	}

	/**
	 * Stops the previous worker first, so repeated calls restart from the next item; with no items
	 * nothing starts.
	 */
	public final void start() {
		this.stopThread();
		if (this.items != null && this.items.size() > 0) {
			this.advance();
			this.startThread();
		}
	}

	public final void stop() {
		this.stopThread();
	}

	public final void addItem(TickerItem item) {
		this.items.add(item);
	}

	public final void setTextColor(int color) {
		this.paint.setColor(color);
		this.invalidate();
	}

	/**
	 * Scales by display density, so 16 at density 2.0 gives a 32 px text size.
	 */
	private void setTextSize(int pixelSize) {
		float scale = this.getContext().getResources().getDisplayMetrics().density;
		float px = (float)pixelSize * scale;
		this.paint.setTextSize(px);
		this.requestLayout();
		this.invalidate();
	}

	public final void setListener(TickerItemFilter listener) {
		this.listener = listener;
	}

	public final TickerItem getCurrent() {
		if (this.index == -1) {
			return null;
		}
		return (TickerItem)this.items.get(this.index);
	}

	/**
	 * Shared defaults for both constructors; the four border drawables must be nine-patches or the
	 * casts fail.
	 */
	private void init() {
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.setTextSize(16);
		this.paint.setColor(Color.WHITE);
		this.setPadding(5, 2, 5, 2);
		this.setBackgroundColor(Color.BLACK);
		this.text = "";
		this.index = -1;
		this.speed = 2;
		this.stopRequested = false;
		this.setClickable(true);
		this.items = new ArrayList();
		this.items.clear();
		this.handler = new Handler();
		this.borders[0] = (NinePatchDrawable)this.getResources().getDrawable(DialogResourceIds.tickerPressedBack);
		this.borders[1] = (NinePatchDrawable)this.getResources().getDrawable(DialogResourceIds.tickerPressedFront);
		this.borders[2] = (NinePatchDrawable)this.getResources().getDrawable(DialogResourceIds.tickerNormalBack);
		this.borders[3] = (NinePatchDrawable)this.getResources().getDrawable(DialogResourceIds.tickerNormalFront);
	}

	private void startThread() {
		// The width is unknown until the window gets focus; start then.
		if (this.viewWidth == -1) {
			this.pendingStart = true;
			return;
		}
		// Only creates a thread when none exists, clearing the stop flag left by stopThread first.
		this.pendingStart = false;
		if (this.thread == null) {
			this.stopRequested = false;
			this.thread = new Thread(this.ticker);
			this.thread.start();
		}
	}

	/**
	 * Waits at most 100 ms for the worker; the field is cleared either way.
	 */
	private void stopThread() {
		if (this.thread != null) {
			this.stopRequested = true;
			try {
				this.thread.join(100);
			}
			catch (Exception ignored) {}
		}
		this.thread = null;
	}

	/**
	 * Needs a non-empty list, which start checks. Example with three items at index 2: the index
	 * wraps to 0, and if the listener matches item 0, item 1 is shown without being checked.
	 */
	final void advance() {
		++this.index;
		if (this.index == this.items.size()) {
			this.index = 0;
		}
		// Skip one item that the listener filters out
		if (this.listener != null && this.listener.matches((TickerItem)this.items.get(this.index))) {
			++this.index;
			if (this.index == this.items.size()) {
				this.index = 0;
			}
		}
		this.text = ((TickerItem)this.items.get(this.index)).getText();
		this.scrollOffset = this.viewWidth;
		this.textStart = this.computeStartOffset();
		// Posting the redraw through the handler created in init lets advance be called from a
		// thread other than the one that created the view.
		this.handler.post(new TickerRedrawRunnable(this));
	}

	/**
	 * Negative text width plus left padding: a 120 px text with padding 5 gives -125, the offset
	 * at which the drawn text spans -120 to 0 and so has just left the view.
	 */
	final int computeStartOffset() {
		if (this.paint != null && this.text != null && this.text.length() > 0) {
			return -((int)this.paint.measureText(this.text) + this.getPaddingLeft());
		}
		return 0;
	}

	/**
	 * Takes whatever sizes the specs give, whatever their mode, so wrap_content fills the
	 * available space.
	 */
	protected void onMeasure(int wms, int hms) {
		MeasureSpec.getMode(wms);
		int wsize = MeasureSpec.getSize(wms);
		MeasureSpec.getMode(hms);
		int hsize = MeasureSpec.getSize(hms);
		this.setMeasuredDimension(wsize, hsize);
	}

	protected void onDraw(Canvas c) {
		super.onDraw(c);
		// Centers the text vertically: for height 40, ascent -30 and descent 8 the baseline is 20
		// + 11 = 31.
		float ypos = (this.getHeight() / 2) - (this.paint.getFontMetrics().ascent + this.paint.getFontMetrics().descent) / 2.0f;
		int x = this.scrollOffset + this.getPaddingLeft();
		// Nothing is drawn while no worker thread exists, so text appears only after a start
		// actually runs.
		if (this.thread == null) {
			return;
		}
		if (this.text != null && this.text.length() > 0) {
			// Pressed in flipped mode holds the text still at arrowWidth; otherwise it follows
			// scrollOffset.
			if (this.flipped && this.pressed) {
				this.borders[0].draw(c);
				c.drawText(this.text, (float)this.arrowWidth, ypos, this.paint);
				this.borders[1].draw(c);
			} else {
				this.borders[2].draw(c);
				c.drawText(this.text, (float)x, ypos, this.paint);
				this.borders[3].draw(c);
			}
		}
	}

	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Borders span the full width, keep border 0's aspect ratio and are centered vertically:
		// for a 400x60 view and a 200x20 nine-patch the height is 40 and top is 10.
		this.viewWidth = this.getWidth();
		int top = this.getHeight();
		int width = this.getWidth();
		width = this.borders[0].getIntrinsicHeight() * width / this.borders[0].getIntrinsicWidth();
		top = (top - width) / 2;
		this.bounds.top = top;
		this.bounds.bottom = top + width;
		this.bounds.left = 0;
		this.bounds.right = this.getWidth();
		this.borders[0].setBounds(this.bounds);
		this.borders[1].setBounds(this.bounds);
		this.borders[2].setBounds(this.bounds);
		this.borders[3].setBounds(this.bounds);
		// Carries out a start that startThread deferred while the width was unknown.
		if (this.thread == null && this.pendingStart) {
			this.startThread();
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Action 0 is ACTION_DOWN and 1 is ACTION_UP; other actions, such as cancel, leave pressed
		// unchanged.
		switch (event.getAction()) {
			case 0: {
				this.pressed = true;
				this.postInvalidate();
				break;
			}
			case 1: {
				this.pressed = false;
				this.postInvalidate();
			}
		}
		// Passing the event on keeps the clickable view's normal click handling.
		return super.onTouchEvent(event);
	}
}

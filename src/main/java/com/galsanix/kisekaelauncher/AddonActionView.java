/*
 * A draggable floating control whose position is saved separately for portrait and landscape
 * through KisekaePreference. Becoming visible, gaining window focus, or being laid out at (0,0)
 * reapplies the saved position. That position is clamped to bounds that onLayout derives from the
 * screen size, so at least half the view's width stays on screen. A quick touch release clicks the
 * view; in dragging mode the view follows the finger and saves its final spot on release.
 * dispatchDraw paints a rounded background behind the label's first line before drawing the
 * children.
 */
package com.galsanix.kisekaelauncher;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsanix.kisekaetouch.IconResIds;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.kisekaetouch.ViewIds;
import com.galsanix.settings.KisekaePreference;
import com.galsanix.util.ResourceManager;

/**
 * アドオンのControlView
 */
public class AddonActionView extends LinearLayout {

	/**
	 * 画面の幅
	 */
	private int screenWidth;

	/**
	 * 画面の高さ
	 */
	private int screenHeight;

	/**
	 * デフォルトのサイズ(25dp)
	 */
	private int defaultSizePx;

	/**
	 * ラベル TextView
	 */
	private TextView label;

	/**
	 * Icon ImageView
	 */
	private ImageView icon;

	/**
	 * Background Paint
	 */
	private Paint paint;

	/**
	 * 最小のX座標
	 */
	private int minX;

	/**
	 * 最大X座標
	 */
	private int maxX;

	/**
	 * 最小Y座標
	 */
	private int minY;

	/**
	 * 最大Y座標
	 */
	private int maxY;

	/**
	 * 画面の向き
	 */
	private int orientation = Configuration.ORIENTATION_PORTRAIT;

	/**
	 * コンテキスト
	 */
	Context context;

	/**
	 * 待機状態
	 */
	private final int modeIdle = 0;

	/**
	 * アイコンタッチ中
	 */
	private final int modePressed = 1;

	/**
	 * アイコンドラッグ中
	 */
	private final int modeCancelled = 2;

	/**
	 * ドラッグモード
	 */
	private final int modeDragging = 3;

	/**
	 * 現在のドラッグモード
	 */
	int dragState;

	/**
	 * ロングタップ伝達用ハンドラ
	 */
	private Handler handler;

	/**
	 * オーバーライドされたタッチイベントで発生したX座標
	 */
	private int dragX;

	/**
	 * オーバーライドされたタッチイベントで発生したY座標
	 */
	private int dragY;

	/**
	 * タッチ開始時のLeft座標からの相対X座標
	 */
	private int touchOffsetX;

	/**
	 * タッチ開始時のTop座標からの相対Y座標
	 */
	private int touchOffsetY;

	// ロングタップ通知用
	private LongPressRunnable longPressRunnable;

	/**
	 * Corner radius in dp for the label background, turned into pixels in the constructor.
	 */
	private final float cornerRadiusDp = 8.0f;
	private float cornerRadius;

	/**
	 * Horizontal padding in dp added on each side of the label line when the background is drawn.
	 */
	private final float paddingDp = 5.0f;
	private float horizontalPadding;

	/**
	 * Vertical padding in dp added above and below the label line; it starts as the dp value and
	 * is replaced by the pixel value in the constructor.
	 */
	private final float strokeDp = 1.0f;
	private float verticalPadding = strokeDp;

	/**
	 * Reused by every dispatchDraw call instead of allocating a rectangle per frame.
	 */
	private final RectF backgroundRect = new RectF();

	public AddonActionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		final float density = AddonView.getDisplayMetrics().density;

		// Screen size and orientation are read only from an Activity. With any other context they
		// stay 0 and portrait, so onLayout's maxX is at most 0 and clampPosition leaves
		// coordinates unchanged.
		if (this.context instanceof Activity) {
			final Configuration config = ((Activity) this.context).getResources().getConfiguration();
			orientation = config.orientation;
			final Display display = ((Activity) this.context).getWindowManager().getDefaultDisplay();
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
			defaultSizePx = (int) (25 * density);
		}

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// With density 2, the radius is 16px, horizontal padding 10px and vertical padding 2px.
		cornerRadius = cornerRadiusDp * density;
		horizontalPadding = paddingDp * density;
		verticalPadding = strokeDp * density;
	}

	public AddonActionView(final Context context) {
		this(context, null);
	}

	/**
	 * 保存されている位置に表示させます. 保存された位置情報が範囲外の場合は座標を調整して表示させます.
	 */
	private void applySavedPosition() {
		// The stored pair for the current orientation is adjusted in place below before clamping.
		final int[] rawPos = (orientation == Configuration.ORIENTATION_PORTRAIT) ? KisekaePreference
				.getActionPositionPortrait(context) : KisekaePreference
				.getActionPositionLandscape(context);
		// When both values are -999, the view goes to the lower right corner, 38px above the
		// bottom. For example, a 480x800 screen and a 100x40 view give (380, 722) before clamping.
		if (rawPos[0] == -999 && rawPos[1] == -999) {
			rawPos[0] = screenWidth - getWidth();
			rawPos[1] = screenHeight - getHeight() - 38;
		}
		// Nudging x to 1 keeps the layout call below away from the (0,0) case, which onLayout
		// treats as a request to reapply the saved position.
		if (rawPos[0] == 0 && rawPos[1] == 0) {
			rawPos[0] = 1;
		}
		final int[] pos = clampPosition(rawPos[0], rawPos[1]);
		layout(pos[0], pos[1], pos[0] + getWidth(), pos[1] + getHeight());
	}

	/**
	 * 指定した座標を許容範囲に調整します.
	 * 
	 * @param x 変換するX座標.
	 * @param y 変換するY座標.
	 * @return 変換されたX,Y座標の配列.int[0]=x, int[1]=yとなります.
	 */
	private int[] clampPosition(final int x, final int y) {
		// A new array is used, so the caller's coordinates are never changed.
		final int[] pos = {
				x, y
		};
		// The bounds stay 0 until onLayout computes them, so while maxX or maxY is not positive
		// the position is returned unclamped.
		if (maxX > 0 && maxY > 0) {
			if (pos[0] < minX) {
				pos[0] = minX;
			} else if (pos[0] > maxX) {
				pos[0] = maxX;
			}
			if (pos[1] < minY) {
				pos[1] = minY;
			} else if (pos[1] > maxY) {
				pos[1] = maxY;
			}
		}
		return pos;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		label = (TextView) findViewById(ViewIds.actionLabel);
		icon = (ImageView) findViewById(ViewIds.actionIcon);
		final float fontScale = context.getResources().getConfiguration().fontScale;
		// Dividing by the font scale undoes the user's font size setting; for example, 30px at
		// scale 1.5 becomes 20px.
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, label.getTextSize() / fontScale);
	}

	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void setVisibility(final int visibility) {
		super.setVisibility(visibility);
		// Each time the view is shown, it is repositioned and its colors and label text are
		// refreshed.
		if (visibility == View.VISIBLE) {
			applySavedPosition();
			ResourceManager.getInstance();
			int textColor = ResourceManager.parseColor(2);
			// A non-zero color from ResourceManager becomes the background paint; 0 falls back to
			// the actionBackgroundColor resource.
			if (textColor != 0) {
				paint.setColor(textColor);
			} else {
				paint.setColor(this.getContext().getResources()
						.getColor(IconResIds.actionBackgroundColor));
			}
			ResourceManager.getInstance();
			textColor = ResourceManager.parseColor(0);
			// A non-zero second color recolors the label text; 0 keeps the label's current color.
			if (textColor != 0 && label != null) {
				label.setTextColor(textColor);
			}
			if (label != null) {
				label.setText(StringIds2.actionLabelText);
			}
		}
	}

	@Override
	public void onLayout(final boolean changed, final int l, final int t, final int r,
			final int b) {
		// A layout at the origin is redirected to the saved position instead of computing bounds.
		if (l == 0 && t == 0) {
			applySavedPosition();
		} else {
			super.onLayout(changed, l, t, r, b);
			// Integer division truncates toward zero; a 100x40 view on a 480x800 screen gives x in
			// [-50, 430] and y in [-20, 742].
			minX = (-getWidth() * 1) / 2;
			maxX = screenWidth - (getWidth() * 1) / 2;
			minY = (-getHeight() * 1) / 2 + 0;
			maxY = screenHeight - (getHeight() * 1) / 2 - 38;
		}
	}

	@Override
	public void onWindowFocusChanged(final boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus == true) {
			applySavedPosition();
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Raw screen coordinates are used because the view moves itself, so view-relative
		// coordinates would shift during a drag.
		final int rawX = (int) event.getRawX();
		final int rawY = (int) event.getRawY();

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				setPressed(true);
				dragState = modePressed;
				// The finger's offset from the top-left corner; a touch at (300,500) on a view at
				// (280,480) gives (20,20).
				touchOffsetX = rawX - getLeft();
				touchOffsetY = rawY - getTop();
				// One runnable is reused across presses until ACTION_UP clears it, but each press
				// creates a new Handler that posts it after the system long-press timeout.
				if (longPressRunnable == null) {
					longPressRunnable = new LongPressRunnable(this, this);
				}
				handler = new Handler();
				handler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());

				return true;

			case MotionEvent.ACTION_MOVE:
				final int ts = ViewConfiguration.get(context).getScaledTouchSlop();
				if (dragState == modeDragging) {
					// With offset (20,20), a move to (350,520) places the top-left corner at
					// (330,500) before clamping.
					dragX = rawX - touchOffsetX;
					dragY = rawY - touchOffsetY;
					final int[] pos = clampPosition(dragX, dragY);
					layout(pos[0], pos[1], pos[0] + getWidth(), pos[1] + getHeight());
					return true;
				} else if (rawX < getLeft() - ts || rawX >= getLeft() + getWidth() + ts
						|| rawY < getTop() - ts || rawY >= getTop() + getHeight() + ts) {
					// Leaving the view's bounds, widened by the touch slop on each side, cancels
					// the press and the pending long press, so the following ACTION_UP neither
					// clicks nor saves.
					dragState = modeCancelled;
					if (longPressRunnable != null) {
						handler.removeCallbacks(longPressRunnable);
					}
					return true;
				}
				// Moves inside the slop area fall through and return false.
				break;

			case MotionEvent.ACTION_UP:
				setPressed(false);
				// Dropping the runnable makes the next ACTION_DOWN create a fresh one.
				longPressRunnable = null;
				if (dragState == modePressed) {
					dragState = modeIdle;
					return performClick();
				} else if (dragState == modeDragging) {
					// The last clamped drag position is saved, not the ACTION_UP coordinates.
					final int[] pos = clampPosition(dragX, dragY);
					if (orientation == Configuration.ORIENTATION_PORTRAIT) {
						KisekaePreference.setActionPositionPortrait(context, pos[0], pos[1]);
					} else {
						KisekaePreference.setActionPositionLandscape(context, pos[0], pos[1]);
					}
				}
				dragState = modeIdle;
				break;
			case MotionEvent.ACTION_CANCEL:
				setPressed(false);
				dragState = modeIdle;
				break;
			default:
				break;
		}
		return false;
	}

	@Override
	public void dispatchDraw(final Canvas canvas) {
		// Without a label, nothing is drawn, not even the children.
		if (label == null) {
			return;
		}

		final Layout layout = label.getLayout();
		final RectF rect = backgroundRect;
		final int left = label.getCompoundPaddingLeft();
		final int top = label.getTop() + label.getTotalPaddingTop();

		// The rectangle wraps the label's first line plus padding, with its right edge capped at
		// the label's visible right edge.
		rect.set(left + layout.getLineLeft(0) - horizontalPadding,
				top + layout.getLineTop(0) - verticalPadding,
				Math.min(left + layout.getLineRight(0) + horizontalPadding,
						label.getScrollX() + label.getRight() - label.getLeft()),
				top + layout.getLineBottom(0) + verticalPadding);
		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

		// Children are drawn after the background, so the label appears on top of it.
		super.dispatchDraw(canvas);
	}
}

/*
 * A ViewGroup that takes every touch meant for its children and draws each child either directly
 * or from a bitmap kept in BitmapCache under the child's tag. Both touch callbacks return true, so
 * children get no touch input and the gesture ends at this view. onLayout is empty, so drawChild
 * relies on child bounds set elsewhere. On API 11 and above drawChild always draws children
 * directly, and the bitmap path only runs on older platforms.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galsanix.util.BitmapCache;

/**
 * 子Viewへのタッチを全て横取りし、子Viewをキャッシュ済みのBitmapで描画するレイアウト。
 */
public class HolderLayout extends ViewGroup {
    /**
     * Shared by every drawChild call; its alpha is reset to 0xFF before each bitmap draw so no
     * earlier alpha carries over.
     */
    private Paint bitmapPaint = new Paint();
    private Paint backgroundPaint;

    public HolderLayout(Context context) {
        super(context);

        bitmapPaint.setDither(false);

        backgroundPaint = new Paint();
        backgroundPaint.setDither(false);

        // ViewGroups skip their own drawing by default; clearing the flag makes this view take the
        // normal draw path.
        setWillNotDraw(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting from ACTION_DOWN onward means no child ever receives the gesture.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consuming every event keeps the whole gesture, from down to up, delivered to this view.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    protected boolean addViewInLayout(View child, int index, android.view.ViewGroup.LayoutParams params, final boolean preventRequestLayout) {
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    protected void attachViewToParent(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, params);
    }

    /**
     * Left empty so the holder's pressed state is not passed down and children never show a
     * pressed look.
     */
    @Override
    protected void dispatchSetPressed(boolean pressed) {
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
    }

    /**
     * buildDrawingCache(true) runs after every toggle, so it also runs when enabled is false.
     */
    protected void setChildrenDrawingCacheEnabled(boolean enabled) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            v.setDrawingCacheEnabled(enabled);
            v.buildDrawingCache(true);
        }
    }

    protected void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
    }

    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        Object key = child.getTag();
        // From API 11 each child is drawn directly and BitmapCache is neither read nor filled.
        if (Build.VERSION.SDK_INT >= 11) {
            // 3.0以上の場合はDrawingCacheのBitmapを使わず子Viewを直接描画する
            canvas.save();
            // View.draw paints at the child's own origin, so the canvas is shifted to the child's
            // position and then restored for the next child.
            canvas.translate(child.getLeft(), child.getTop());
            child.draw(canvas);
            canvas.restore();
            return true;
        }
        // A bitmap stored earlier under the same tag is reused, so two children with equal tags
        // share one image.
        Bitmap bitmap = BitmapCache.get(key);
        if (bitmap != null) {
            bitmapPaint.setAlpha(0xFF);
            canvas.drawBitmap(bitmap, child.getLeft(), child.getTop(), bitmapPaint);
        } else {
            // The cache is turned on only long enough to copy it with createBitmap, and is
            // disabled again before the copy is stored or drawn.
            child.setDrawingCacheEnabled(true);
            Bitmap cache = child.getDrawingCache();
            if (cache != null)
                bitmap = Bitmap.createBitmap(cache);
            child.setDrawingCacheEnabled(false);

            // getDrawingCache can return null, for example for a child with zero width or height;
            // that child is drawn directly and nothing is cached for its key.
            if (bitmap != null) {
                BitmapCache.put(key, bitmap);

                bitmapPaint.setAlpha(0xFF);
                canvas.drawBitmap(bitmap, child.getLeft(), child.getTop(), bitmapPaint);
            } else {
                canvas.save();
                canvas.translate(child.getLeft(), child.getTop());
                child.draw(canvas);
                canvas.restore();
            }
        }
        return true;
    }

}

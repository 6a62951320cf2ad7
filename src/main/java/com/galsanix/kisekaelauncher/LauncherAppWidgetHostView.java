/*
 * Hosts an app widget's view on the home screen and watches touches for a long press without
 * taking them from the widget. On ACTION_DOWN it posts a reused WidgetLongPressChecker to run
 * after the system long-press timeout, and up, cancel or cancelLongPress remove it. suppressTouch
 * is package-visible, and this class only clears it. When it is true, the next intercept call
 * takes the event away from the widget.
 */
package com.galsanix.kisekaelauncher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.galsanix.kisekaetouch.LayoutIds;

/**
 * アプリケーションウィジェットを実際にホームに配置する際に生成されるViewオブジェクトを
 * ラップするためのクラス
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {
    private LayoutInflater inflater;
    private WidgetLongPressChecker longPressCheck;
    /**
     * One-shot flag read by onInterceptTouchEvent; each path through that method and
     * cancelLongPress resets it to false.
     */
    boolean suppressTouch;

    public LauncherAppWidgetHostView(Context context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected View getErrorView() {
        // Passing this as the parent with attach false gives the error layout its layout params
        // without adding it here.
        return inflater.inflate(LayoutIds.appWidgetError, this, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (suppressTouch) {
            suppressTouch = false;
            return true;
        } else {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                suppressTouch = false;
                if (longPressCheck == null) {
                    longPressCheck = new WidgetLongPressChecker(this);
                }
                longPressCheck.recordAttachCount();
                // If no up or cancel arrives within the long-press timeout, the checker runs on
                // this view's handler.
                postDelayed(longPressCheck, ViewConfiguration.getLongPressTimeout());
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                suppressTouch = false;
                if (longPressCheck != null)
                    removeCallbacks(longPressCheck);
            }
        }
        // Returning false leaves the event with the widget's own views while the timer runs.
        return false;
    }

    /**
     * Exposes the protected View.getWindowAttachCount to other classes in this package.
     */
    final int windowAttachCount() {
        return getWindowAttachCount();
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        suppressTouch = false;

        if (longPressCheck != null) {
            removeCallbacks(longPressCheck);
        }
    }
}

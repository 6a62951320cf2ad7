/*
 * Hosts the native runtime on a SurfaceView. Surface callbacks create and tear down the native
 * surface, touches are mapped into content coordinates and sent as mouse events, and only the back
 * key is forwarded. surfaceReady is set in surfaceCreated and cleared in surfaceDestroyed, and it
 * gates resume and suspend, which the owner calls to pause and restart the native side. Once the
 * surface exists, the start callback, the pending task and the frame listener run in that order.
 */
package com.galsanix.vividui.uisuite;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.galsanix.util.Logger2;

/**
 * RuntimeView.
 */
public class RuntimeView extends SurfaceView implements SurfaceHolder.Callback {
  /**
   * Runs on every surfaceCreated, not only the first.
   */
  private Runnable startCallback;
  /**
   * Also runs on every surfaceCreated until cleared with setPendingTask(null).
   */
  private Runnable readyCallback;

  /**
   * Stays true after suspend, which does not clear it, so a later resume registers the same
   * surface again.
   */
  private boolean surfaceReady;
  private FrameListener surfaceListener;

  /**
   * init view.
   */
  private void initView() {
    Logger2.debug("UISuite.RuntimeView", "RuntimeView");
    SurfaceHolder holder = this.getHolder();
    // Registers this view so the holder's surface events reach surfaceCreated, surfaceChanged and
    // surfaceDestroyed.
    holder.addCallback(this);
    holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);

    setFocusable(true);
    // Focus in touch mode lets the view keep focus, so onKeyDown and onKeyUp receive the back key.
    setFocusableInTouchMode(true);
    setClickable(true);

    readyCallback = null;
  }

  /**
   * constructor
   *
   * @param context
   *            context
   * @param attrs
   *            attrs
   * @param defStyle
   *            defStyle
   */
  public RuntimeView(final Context context, final AttributeSet attrs,
      final int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  /**
   * constructor
   *
   * @param context
   *            context
   * @param attrs
   *            attrs
   */
  public RuntimeView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  /**
   * constructor
   *
   * @param context
   *            context
   */
  public RuntimeView(final Context context) {
    super(context);
    initView();
  }

  /**
   * set StartCallback.
   *
   * @param callback
   *            callback
   */
  public final void setStartCallback(final Runnable callback) {
    startCallback = callback;
  }

  /**
   * Sets the task run once the surface is ready, after the start callback; null clears it.
   */
  public final void setPendingTask(final Runnable task) {
    readyCallback = task;
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    Logger2.debug("UISuite.RuntimeView", "surfaceCreated");
    try {
      RuntimeLibrary.surfaceCreated(holder.getSurface(), Build.VERSION.SDK_INT);
      RuntimeLibrary.resumeSurface();

      // Set only after both native calls succeed. A NullPointerException from them leaves it
      // false, so resume and suspend stay no-ops and no callback runs.
      surfaceReady = true;

      if (startCallback != null) {
        startCallback.run();
      }

      if (readyCallback != null) {
        readyCallback.run();
      }

      if (surfaceListener != null) {
        surfaceListener.onUpdate();
      }
    } catch (NullPointerException e) {
      Logger2.debug("UISuite.RuntimeView", "surfaceCreated failed: " + e);
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    Logger2.debug("UISuite.RuntimeView", "surfaceDestroyed");

    // The flag is cleared before native teardown, so resume and suspend ignore a
    // surface that is going away.
    surfaceReady = false;
    //pause
    RuntimeLibrary.pauseSurface();
    RuntimeLibrary.surfaceDestroyed();
  }

  public final void resume() {
    Logger2.debug("UISuite.RuntimeView", "createSurface");
    if (surfaceReady) {
      // Repeats the surfaceCreated sequence on the existing surface, then resumes the runtime
      // itself.
      RuntimeLibrary.surfaceCreated(this.getHolder().getSurface(), Build.VERSION.SDK_INT);
      RuntimeLibrary.resumeSurface();
      RuntimeLibrary.resume();
    }
    Logger2.debug("UISuite.RuntimeView", "createSurface end");
  }

  public final void suspend() {
    Logger2.debug("UISuite.RuntimeView", "destroySurface");
    if (surfaceReady) {
      // Pauses the runtime before the surface, the reverse of resume.
      RuntimeLibrary.pause();

      //pause
      RuntimeLibrary.pauseSurface();
      RuntimeLibrary.surfaceDestroyed();
    }
  }


  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    Logger2.debug("UISuite.RuntimeView", "surfaceChanged w:" + w + " h:" + h);
  }

  /**
   * onTouchEvent
   *
   * @param event
   *            TouchEvent
   * @return boolean
   */
  public boolean onTouchEvent(final MotionEvent event) {
    // 0:ACTION_DOWN
    // 1:ACTION_UP
    // 2:ACTION_MOVE
    // 3:ACTION_CANCEL

    final float scale = RuntimeLibrary.getContentScale() / 65536f;
    final int offsetX = RuntimeLibrary.getContentOffsetX();
    final int offsetY = RuntimeLibrary.getContentOffsetY();

    // getAction includes pointer-index bits, so actions of secondary pointers fall to default and
    // are ignored, as is ACTION_CANCEL.
    switch (event.getAction()) {
    case MotionEvent.ACTION_UP:
      RuntimeLibrary.mouseUp();
      break;
    case MotionEvent.ACTION_MOVE:
    case MotionEvent.ACTION_DOWN:
      // Example: with a scale of 131072 (2.0) and an offset of 10, a touch at x 110 maps to (110 -
      // 10) / 2 = 50.
      RuntimeLibrary.mouseMove(Math.round((event.getX() - offsetX) / scale),
          Math.round((event.getY() - offsetY) / scale));

      // A press first moves the pointer, then presses at the same content point.
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        RuntimeLibrary.mouseDown(Math.round((event.getX() - offsetX) / scale),
            Math.round((event.getY() - offsetY) / scale));
      }
      break;
    default:
      break;
    }

    try {
      // Blocks the calling thread for 33 ms per event, which caps handled touch events at about 30
      // a second.
      Thread.sleep(33L);
    } catch (Exception e) {
    }
    // Every touch event is consumed, including actions that are ignored.
    return true;
  }

  @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    Logger2.debug("UISuite.RuntimeView", "onKeyDown");

    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Only the back key reaches the runtime, and super still handles it, so super's return value
      // decides whether the event is consumed.
      RuntimeLibrary.keyDown(keyCode);
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
    Logger2.debug("UISuite.RuntimeView", "onKeyUp");

    if (keyCode == KeyEvent.KEYCODE_BACK) {
      RuntimeLibrary.keyUp(keyCode);
    }
    return super.onKeyUp(keyCode, event);
  }

  public final boolean isSurfaceReady() {
    return surfaceReady;
  }

  public final void setSurfaceListener(FrameListener listener) {
    surfaceListener = listener;
  }

  /**
   * onWindowVisibilityChanged
   *
   * @param visibility
   *            visibility
   */
  protected void onWindowVisibilityChanged(final int visibility) {
    super.onWindowVisibilityChanged(visibility);
    if (visibility == View.VISIBLE) {
      // Asks the runtime to repaint each time the window becomes visible.
      RuntimeLibrary.redraw();
    }
  }
}

/*
 * Loads the native uisuite library the first time the class is used and exposes its entry points
 * as static native methods. It also gives reflective access to optional stereo functions. init
 * must run first: it stores the SurfaceView, looks up setStereoView on SurfaceView, and looks up a
 * depth getter on a class found by name. When a lookup fails, its fields stay null, the matching
 * support check returns false, setStereoView does nothing and getDepth returns 1.0.
 */
package com.galsanix.vividui.uisuite;

import android.view.Surface;
import android.view.SurfaceView;

import com.galsanix.util.Logger2;

import java.lang.reflect.Method;

/**
 * vividui.
 * runtime library
 */
public final class RuntimeLibrary {
  /**
   * Set by init; setStereoView and getDepth do nothing while it is null.
   */
  private static SurfaceView surfaceView = null;
  private static Method stereoViewMethod = null;
  private static Method depthMethod = null;
  private static Object parallaxInstance = null;

  static {
    // Runs once when the class loads; a missing native library throws UnsatisfiedLinkError here,
    // before any native method can run.
    System.loadLibrary("uisuite");
  }

  /**
   * stores the view and looks up the optional stereo functions
   * @param view
   */
  public static void init(SurfaceView view) {
    surfaceView = view;

    // get stereo function
    try {
      // Looked up on the framework class, so this succeeds only where the platform's SurfaceView
      // declares this public method.
      stereoViewMethod = SurfaceView.class.getMethod("setStereoView",
          new Class[] { Boolean.TYPE });
    } catch (Exception e) {
      Logger2.info("UISuite.RuntimeLibrary", e.toString());
      stereoViewMethod = null;
    }

    try {
      Class<?> parallaxClass = Class.forName("jp.co.sharp.android.stereo3d.Parallax");
      depthMethod = parallaxClass.getMethod("get3dDepthSettingsFl", new Class[] {});
      // Any failure here, including a missing class or a failed newInstance, clears both fields,
      // so depth support is all or nothing.
      parallaxInstance = parallaxClass.newInstance();
    } catch (Exception e) {
      Logger2.info("UISuite.RuntimeLibrary", e.toString());
      depthMethod = null;
      parallaxInstance = null;
    }
  }

  /**
   * is support stereo?
   * @return stereo supported or not
   */
  public static boolean isStereoViewSupported() {
    return (stereoViewMethod != null);
  }

  /**
   * set stereo view
   * @param isStereo
   */
  public static void setStereoView(boolean isStereo) {
    if (surfaceView != null && stereoViewMethod != null) {
      try {
        // Exceptions from the invoked method are dropped without logging.
        stereoViewMethod.invoke(surfaceView, new Boolean(isStereo));
        Logger2.info("UISuite.RuntimeLibrary", "setStereoView " + isStereo);
      } catch (Exception e) {

      }
    }
  }

  /**
   * get depth
   * @return depth
   */
  public static float getDepth() {
    if (surfaceView != null && depthMethod != null) {
      try {
        // Invoked on the instance made in init. A result that is not a Float throws
        // ClassCastException, a null result throws NullPointerException, and the catch logs both.
        Float f = (Float) depthMethod.invoke(parallaxInstance, new Object[] {});
        return f.floatValue();
      } catch (Exception e) {
        Logger2.info("UISuite.RuntimeLibrary", e.toString());
      }
    }
    // Fallback depth when depth is not supported, before init, or after any failure.
    return 1.0f;
  }

  /**
   * is depth support?
   * @return depth supported or not
   */
  public static boolean isDepthSupported() {
    return  (depthMethod != null);
  }

  /**
   *  native method declaration
   */
  static native void initResource();

  static native void addResource(byte[] blob, String resourceId, int type, int len);

  static native void loadResource();

  static native void vividuiMain(FontCallbackInterface fontinterface,
      ExtensionCallbackInterface funcinterface, String appName, String appId);

  static native void quit();

  static native void release();

  static native int getCurrentApp();

  static native void invokeScript(int scriptId);

  static native int launch();

  static native void keyDown(int keyCode);

  static native void keyUp(int keyCode);

  public static native void mouseDown(int x, int y);

  public static native void mouseUp();

  public static native void mouseMove(int x, int y);

  public static native void pause();

  public static native void resume();

  public static native void pauseSurface();

  public static native void resumeSurface();

  /**
   * redraw
   */
  public static native void redraw();

  /**
   * surfaceCreated
   * @param surface
   * @param sdkVersion
   */
  public static native void surfaceCreated(Surface surface, int sdkVersion);

  /**
   * surfaceDestroyed
   */
  public static native void surfaceDestroyed();

  public static native void setContentMode(int x, int y, int extX, int extY,
      int scale);

  /**
   * setStereoscopicMode
   * @param type
   * @param depth
   */
  public static native void setStereoscopicMode(int type, int depth);

  /**
   *
   * @return offsetX
   */
  public static native int getContentOffsetX();

  /**
   *
   * @return offsetY
   */
  public static native int getContentOffsetY();

  /**
   *
   * @return contentScale
   */
  public static native int getContentScale();

  static native void offsetsChanged(float offsetLeft, float offsetTop,
      float offsetRight, float offsetButton, int timezone, int forcePopSize);

  public static native void updateLock();

  public static native void updateUnlock();
}

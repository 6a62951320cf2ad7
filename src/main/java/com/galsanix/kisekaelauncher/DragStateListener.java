/*
 * Callbacks for a drag entering or leaving, as invoked by DragLayerRunnable.
 */
package com.galsanix.kisekaelauncher;

public interface DragStateListener {
   void onEnter();

   void onExit();
}

/*
 * Runnable that tells a DragLayer's dragListener of an enter (mode 0) or an exit (any other mode),
 * then calls onScrollDone. When no listener is set, neither call is made.
 */
package com.galsanix.kisekaelauncher;

final class DragLayerRunnable implements Runnable {
   private int mode;
   final DragLayer dragLayer;

   DragLayerRunnable(DragLayer layer) {
      this.dragLayer = layer;
   }

   public final void run() {
      if(this.dragLayer.dragListener != null) {
         if(this.mode == 0) {
            this.dragLayer.dragListener.onEnter();
         } else {
            this.dragLayer.dragListener.onExit();
         }

         this.dragLayer.onScrollDone();
      }

   }

   /**
    * Mode starts at 0, so a runnable run before setMode reports onEnter.
    */
   final void setMode(int mode) {
      this.mode = mode;
   }
}

/*
 * Contract for a drag target: checking whether an item may land at x,y, reacting to enter,
 * handling the drop and cancelling.
 */
package com.galsanix.kisekaelauncher;

public interface DragTarget {
   void cancelDrag();

   boolean acceptDrop(int x, int y, Object item);

   void onDragEnter(ItemSelectionListener listener, int x, int y);

   boolean handleDrop(ItemSelectionListener listener, int x, int y, int offsetX, int offsetY, Object item);
}

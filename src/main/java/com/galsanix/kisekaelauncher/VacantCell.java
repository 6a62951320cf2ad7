/*
 * Grid rectangle (x, y, spanX, spanY) taken from a static free list of up to 100 recycled
 * instances. obtain pops from that list or allocates a new cell, and recycle pushes a cell back,
 * both under one lock. A reused cell keeps the coordinates from its earlier use until they are
 * overwritten.
 */
package com.galsanix.kisekaelauncher;

final class VacantCell {
   int x;
   int y;
   int spanX;
   int spanY;
   private static final Object sPoolLock = new Object();
   private static int sPoolSize = 0;
   private static VacantCell sPool;
   /**
    * Links cells in the pool; it has meaning only while the cell sits in the pool.
    */
   private VacantCell next;

   static VacantCell obtain() {
      Object lock = sPoolLock;
      synchronized(lock) {
         if(sPool != null) {
            VacantCell cell = sPool;
            sPool = cell.next;
            --sPoolSize;
            return cell;
         } else {
            return new VacantCell();
         }
      }
   }

   final void recycle() {
      Object lock = sPoolLock;
      synchronized(lock) {
         // Once 100 cells are pooled, further recycled cells are not kept and are left to the
         // garbage collector.
         if(sPoolSize < 100) {
            ++sPoolSize;
            this.next = sPool;
            sPool = this;
         }

      }
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder("VacantCell[x=");
      int value = this.x;
      builder = builder.append(value).append(", y=");
      value = this.y;
      builder = builder.append(value).append(", spanX=");
      value = this.spanX;
      builder = builder.append(value).append(", spanY=");
      value = this.spanY;
      return builder.append(value).append("]").toString();
   }
}

/*
 * Holds one grid position and span, offered as context-menu info, together with a list of
 * VacantCell areas. markOccupied fills that list through CellLayout.findVacantCells.
 * findVacantArea then picks a position for a requested span and, by default, returns the cells to
 * VacantCell's shared pool. The last* fields are reset to Integer.MIN_VALUE when the cell has no
 * position.
 */
package com.galsanix.kisekaelauncher;

import android.graphics.Rect;
import android.view.ContextMenu;
import android.view.View;

import java.util.ArrayList;

final class CellLayoutInfo implements ContextMenu.ContextMenuInfo {
   View view;
   int cellCount;
   final ArrayList vacantCells = new ArrayList(100);
   final Rect tmpRect = new Rect();
   int cellX;
   int cellY;
   int spanX;
   int spanY;
   boolean valid;
   int lastX;
   int lastY;
   int lastSpanX;
   int lastSpanY;
   /**
    * Hands every VacantCell back to the shared pool before clearing, so no object taken from this
    * list may be used after the call.
    */
   final void releaseVacantCells() {
      ArrayList cells = this.vacantCells;
      int size = cells.size();

      for(int index = 0; index < size; ++index) {
         ((VacantCell)cells.get(index)).recycle();
      }

      cells.clear();
   }

   final void markOccupied(boolean[] occupied, int xCount, int yCount) {
      int column = this.cellX;
      int row = this.cellY;
      // A negative cellX or cellY means there is no position: the last* fields are set to
      // Integer.MIN_VALUE and the vacant list is emptied instead of searched.
      if(column >= 0 && row >= 0) {
         // Turns the row-major occupancy array into an [x][y] grid
         boolean[][] grid = new boolean[xCount][yCount];

         for(row = 0; row < yCount; ++row) {
            for(column = 0; column < xCount; ++column) {
               // Example: with xCount 4, column 1 in row 2 reads flat index 2 * 4 + 1 = 9.
               grid[column][row] = occupied[row * xCount + column];
            }
         }

         // The loops above reuse column and row, so this.cellX and this.cellY are passed instead.
         CellLayout.findVacantCells(this, this.cellX, this.cellY, xCount, yCount, grid);
      } else {
         this.lastX = Integer.MIN_VALUE;
         this.lastSpanX = Integer.MIN_VALUE;
         this.lastY = Integer.MIN_VALUE;
         this.lastSpanY = Integer.MIN_VALUE;
         this.releaseVacantCells();
      }
   }

   /**
    * Convenience overload that always releases the vacant cells after searching.
    */
   final boolean findVacantArea(int[] cellXY, int wantedSpanX, int wantedSpanY) {
      return this.findVacantArea(cellXY, wantedSpanX, wantedSpanY, true);
   }

   final boolean findVacantArea(int[] cellXY, int wantedSpanX, int wantedSpanY, boolean release) {
      ArrayList cells = this.vacantCells;
      int size = cells.size();
      int ownSpanX = this.spanX;
      int ownSpanY = this.spanY;
      boolean found = false;
      // The cell's own area answers first when it is at least as large as the request in both
      // directions; a vacant cell found below overwrites cellXY.
      if(ownSpanX >= wantedSpanX && ownSpanY >= wantedSpanY) {
         cellXY[0] = this.cellX;
         cellXY[1] = this.cellY;
         found = true;
      }

      int index;
      // First pass looks for a vacant cell whose spans match the request exactly.
      for(index = 0; index < size; ++index) {
         VacantCell cell = (VacantCell)cells.get(index);
         if(cell.spanX == wantedSpanX && cell.spanY == wantedSpanY) {
            cellXY[0] = cell.x;
            cellXY[1] = cell.y;
            found = true;
            break;
         }
      }

      // Second pass takes the first vacant cell at least as large as the request in both spans.
      for(index = 0; index < size; ++index) {
         VacantCell cell = (VacantCell)cells.get(index);
         if(cell.spanX >= wantedSpanX && cell.spanY >= wantedSpanY) {
            cellXY[0] = cell.x;
            cellXY[1] = cell.y;
            found = true;
            break;
         }
      }

      // With release false the VacantCell objects stay in the list until releaseVacantCells or a
      // later releasing search runs.
      if(release) {
         this.releaseVacantCells();
      }

      return found;
   }

   /**
    * Prints the view's class rather than the view itself, or "null" when there is no view.
    */
   public final String toString() {
      StringBuilder builder = new StringBuilder("Cell[view=");
      Object viewDescription;
      if(this.view == null) {
         viewDescription = "null";
      } else {
         viewDescription = this.view.getClass();
      }

      return builder.append(viewDescription).append(", x=").append(this.cellX).append(", y=").append(this.cellY).append("]").toString();
   }
}

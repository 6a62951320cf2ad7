/*
 * Draws a fixed Bitmap at the canvas origin with no Paint, and reports the bitmap's pixel size as
 * both intrinsic and minimum size. Alpha and color filter calls are accepted and ignored, and
 * getBitmap hands back the wrapped bitmap.
 */
package com.galsanix.kisekaelauncher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

final class BitmapWrapperDrawable extends Drawable {
   private Bitmap bitmap;

   BitmapWrapperDrawable(Bitmap bitmap) {
      this.bitmap = bitmap;
   }

   public final void draw(Canvas canvas) {
      // Always drawn at (0,0) whatever bounds are set, so any offset or scaling must come from the
      // canvas transform.
      canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, (Paint)null);
   }

   public final int getIntrinsicWidth() {
      return this.bitmap.getWidth();
   }

   public final int getIntrinsicHeight() {
      return this.bitmap.getHeight();
   }

   public final int getMinimumWidth() {
      return this.bitmap.getWidth();
   }

   public final int getMinimumHeight() {
      return this.bitmap.getHeight();
   }

   public final Bitmap getBitmap() {
      return this.bitmap;
   }

   /**
    * -3 is PixelFormat.TRANSLUCENT, so callers must assume the drawable can have transparent
    * pixels.
    */
   public final int getOpacity() {
      return -3;
   }

   public final void setAlpha(int alpha) {
   }

   public final void setColorFilter(ColorFilter filter) {
   }
}

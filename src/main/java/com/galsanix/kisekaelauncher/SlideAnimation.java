/*
 * TranslateAnimation that always starts at offset 0 on both axes and takes only end values and
 * their types. It reports moving the matrix but never the view's bounds.
 */
package com.galsanix.kisekaelauncher;

import android.view.animation.TranslateAnimation;

final class SlideAnimation extends TranslateAnimation {
   public SlideAnimation(int fromXType, int toXType, float toXValue, int fromYType, int toYType, float toYValue) {
      super(fromXType, 0.0F, toXType, toXValue, fromYType, 0.0F, toYType, toYValue);
   }

   public final boolean willChangeBounds() {
      return false;
   }

   public final boolean willChangeTransformationMatrix() {
      return true;
   }
}

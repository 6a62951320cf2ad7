/*
 * AnimationSet whose children keep their own interpolators, and which reports that it changes only
 * the transformation matrix, never the view bounds.
 */
package com.galsanix.kisekaelauncher;

import android.view.animation.AnimationSet;

final class NoBoundsAnimationSet extends AnimationSet {
   NoBoundsAnimationSet() {
      super(false);
   }

   public final boolean willChangeBounds() {
      return false;
   }

   public final boolean willChangeTransformationMatrix() {
      return true;
   }
}

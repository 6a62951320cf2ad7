package com.galsanix.kisekaelauncher;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class SlideOutAnimation extends Animation {
    final Search search;

    private SlideOutAnimation(Search s) {
        this.search = s;
    }

    SlideOutAnimation(Search search, byte b) {
        this(search);
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation outTransformation) {
        // The offset shrinks to 0 as time goes to 1. With left 100, x is -100 at the start, -50
        // halfway and 0 at the end; y follows Search.getWidgetTop the same way.
        float x = -this.search.getLeft();
        float y = (-Search.getWidgetTop(this.search)) * (1.0f - interpolatedTime);
        Matrix matrix = outTransformation.getMatrix();
        matrix.setTranslate(x * (1.0f - interpolatedTime), y);
    }
}

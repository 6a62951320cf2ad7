package com.galsanix.kisekaelauncher;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class SlideInAnimation extends Animation {
    final Search search;

    private SlideInAnimation(Search s) {
        this.search = s;
    }

    SlideInAnimation(Search search, byte b) {
        this(search);
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation outTransformation) {
        // The offset grows from 0 to its full value. With left 100, x is 0 at the start, -50
        // halfway and -100 at the end; y follows Search.getWidgetTop the same way.
        float x = (-this.search.getLeft()) * interpolatedTime;
        float y = (-Search.getWidgetTop(this.search)) * interpolatedTime;
        Matrix matrix = outTransformation.getMatrix();
        matrix.setTranslate(x, y);
    }
}

/*
 * A Gallery that reports selection only after a fling ends and tries to pass false to
 * setCallbackOnUnselectedItemClick. Each of its three constructors applies both settings.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

import java.lang.reflect.Method;

public class SelectorGallery extends Gallery {
    public SelectorGallery(Context context) {
        super(context);
        applyCallbackSettings();
    }

    public SelectorGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCallbackSettings();
    }

    public SelectorGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCallbackSettings();
    }

    private void applyCallbackSettings() {
        // Not available on every platform version, so it is looked up by reflection
        try {
            // getMethod finds public methods only. Any failure, such as the method not existing,
            // is ignored and the gallery keeps its default.
            Method method = getClass().getMethod("setCallbackOnUnselectedItemClick", new Class[]{Boolean.TYPE});
            method.invoke(this, new Object[]{Boolean.valueOf(false)});
        } catch (Exception e) {
        }
        setCallbackDuringFling(false);
    }
}

/*
 * Base controller tied to an AddonView and a context, holding its cell only through a
 * WeakReference so the cell can still be garbage collected; resume, pause and stop do nothing
 * unless a subclass overrides them.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;

import java.lang.ref.WeakReference;

public class AddonController {
    final AddonView owner;
    private final Context context;
    protected final WeakReference cellRef;

    public AddonController(AddonView view , Context context, AddonCell cell) {
        this.owner = view;
        this.context = context;
        cellRef = new WeakReference(cell);
    }

    protected void resume(){}

    protected void pause(){}

    protected void stop(){}

}

/*
 * Callback told of a dropped item with its source view, selection listener and an int value.
 */
package com.galsanix.kisekaelauncher;

import android.view.View;

public interface DropHandler {
   void onDrop(View view, ItemSelectionListener listener, Object item, int value);
}

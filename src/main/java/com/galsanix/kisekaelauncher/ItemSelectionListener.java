/*
 * Callback that marks a view as pressed or released, passed into drag targets and drop handlers.
 */
package com.galsanix.kisekaelauncher;

import android.view.View;

public interface ItemSelectionListener {
   void setItemPressed(View view, boolean pressed);
}

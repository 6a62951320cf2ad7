/*
 * Key listener for alert dialogs that consumes the search key by returning true and leaves every
 * other key to the dialog.
 */
package com.galsanix.inappbilling;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyBlocker implements DialogInterface.OnKeyListener {
	final PurchaseMain activity;
	SearchKeyBlocker(PurchaseMain pActivity) { activity = pActivity; }

    public final boolean onKey(DialogInterface dialog, 
				int keyCode,
				KeyEvent event) {
	 return KeyEvent.KEYCODE_SEARCH == keyCode;
    }
}

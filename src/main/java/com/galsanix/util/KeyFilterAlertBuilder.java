/*
 * AlertDialog builder that attaches AlertSearchKeyListener, so its dialogs swallow the search key.
 */
package com.galsanix.util;

import android.app.AlertDialog;
import android.content.Context;

public final class KeyFilterAlertBuilder extends AlertDialog.Builder {

	public KeyFilterAlertBuilder(final Context context) {
		super(context);
		setOnKeyListener(new AlertSearchKeyListener(this));
	}

}

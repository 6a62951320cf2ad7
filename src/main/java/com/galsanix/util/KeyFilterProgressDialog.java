/*
 * Progress dialog that registers ProgressSearchKeyListener on construction, so the search key is
 * consumed and ignored.
 */
package com.galsanix.util;

import android.app.ProgressDialog;
import android.content.Context;

public final class KeyFilterProgressDialog extends ProgressDialog {

	public KeyFilterProgressDialog(final Context context) {
		super(context);
		setOnKeyListener(new ProgressSearchKeyListener(this));
	}

}

/*
 * An AlertDialog.Builder whose constructor installs a SearchKeyListener, so dialogs built from it
 * swallow the search key while other keys work normally.
 */
package com.galsanix.inappbilling.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 検索ボタンを無効にした DialogBuilder.
 * 
 */
public final class KeyBlockingDialogBuilder extends AlertDialog.Builder {

	/**
	 * 初期化します.
	 * 
	 * @param context Context.
	 */
	public KeyBlockingDialogBuilder(final Context context) {
		super(context);

		setOnKeyListener(new SearchKeyListener(this));
	}
}

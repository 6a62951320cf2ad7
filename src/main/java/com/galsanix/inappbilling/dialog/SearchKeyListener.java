/*
 * A dialog key listener that keeps the builder it was given but decides whether to consume a key
 * from the key code alone.
 */
package com.galsanix.inappbilling.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 検索ボタンの OnKeyListener.
 * 
 */
final class SearchKeyListener implements DialogInterface.OnKeyListener {

	/** このオブジェクトを持つ KeyBlockingDialogBuilder. */
	final KeyBlockingDialogBuilder dialog;

	/**
	 * 初期化します.
	 * 
	 * @param dialog このオブジェクトを持つ KeyBlockingDialogBuilder.
	 */
	SearchKeyListener(final KeyBlockingDialogBuilder dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
		// Returning true consumes the search key so the dialog ignores it; every other key returns
		// false and gets default handling.
		return KeyEvent.KEYCODE_SEARCH == keyCode;
	}
}

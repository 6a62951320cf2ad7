/*
 * Consumes the search key in a KeyFilterProgressDialog. onKey returns true only for
 * KEYCODE_SEARCH, so every other key, including back, keeps its default handling.
 */
package com.galsanix.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

// 検索ボタンのイベント消費
final class ProgressSearchKeyListener implements DialogInterface.OnKeyListener {

	final KeyFilterProgressDialog dialog;

	ProgressSearchKeyListener(final KeyFilterProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
		return (KeyEvent.KEYCODE_SEARCH == keyCode); // 検索ボタンは無視する
	}

}

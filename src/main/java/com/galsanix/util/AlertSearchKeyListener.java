/*
 * Consumes the search key in dialogs built by KeyFilterAlertBuilder. onKey returns true only for
 * KEYCODE_SEARCH, so every other key keeps its default handling.
 */
package com.galsanix.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

// 検索ボタンのイベント消費
final class AlertSearchKeyListener implements DialogInterface.OnKeyListener {

	final KeyFilterAlertBuilder builder;

	AlertSearchKeyListener(final KeyFilterAlertBuilder builder) {
		this.builder = builder;
	}

	@Override public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
		return (KeyEvent.KEYCODE_SEARCH == keyCode); // 検索ボタンは無視する
	}

}

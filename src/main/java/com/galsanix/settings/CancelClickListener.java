package com.galsanix.settings;

import android.view.View;

/**
 * キャンセルボタン時の処理を実装したリスナクラス。
 */
final class CancelClickListener implements View.OnClickListener {
	final AddonDialog dialog;

	/**
	 * コンストラクタ。
	 * @param _dialog
	 *            アドオンダイアログクラスのインスタンス
	 */
	CancelClickListener(AddonDialog _dialog) {
		dialog = _dialog;
	}

	/**
	 * クリック時に実行する操作を行う。
	 * @param view
	 *            選択されたビューのオブジェクト
	 */
	@Override
	public final void onClick(View view) {
		// Nothing is saved. The tile choice and slider position are dropped.
		dialog.dismiss();
	}
}

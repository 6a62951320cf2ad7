/*
 * OK button handler for AddonDialog. It saves the tags of the selected tile's first two children
 * as sheet colours, and saves the seek bar alpha only if it differs from the value read in
 * onCreate. It then dismisses the dialog.
 */
package com.galsanix.settings;

import android.view.View;

/**
 * 確定イベント処理を処理するリスナクラス。
 */
final class ConfirmClickListener implements View.OnClickListener {
	final AddonDialog dialog;

	/**
	 * コンストラクタ。
	 * 
	 * @param _dialog
	 *            アドオンダイアログクラスのインスタンス
	 */
	ConfirmClickListener(AddonDialog _dialog) {
		dialog = _dialog;
	}

	/**
	 * クリック時に処理する操作。
	 * 
	 * @param view
	 *            選択されたビューのオブジェクト
	 */
	@Override
	public final void onClick(View view) {
		// 選択されたタイルの色とアルファ値を保存する
		String tags[] = new String[2];
		// With no tile touched, the stored colours are left unchanged.
		if (dialog.selectedRow != null) {
			// The selected view must have at least two children, whose tags are Strings.
			tags[0] = (String) dialog.selectedRow.getChildAt(0).getTag();
			tags[1] = (String) dialog.selectedRow.getChildAt(1).getTag();
			AddonPreference.setSheetColors(dialog.context, tags);
		}
		if (dialog.alphaSeekBar != null) {
			int newAlpha = dialog.alphaSeekBar.getProgress();
			if (newAlpha != dialog.originalAlpha) {
				AddonPreference.setSheetAlpha(dialog.context, newAlpha);
			}
		}
		dialog.dismiss();
	}
}

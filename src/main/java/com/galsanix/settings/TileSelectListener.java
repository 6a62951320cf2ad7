/*
 * Click handler shared by every tile cell of AddonDialog. It stores the clicked cell as
 * dialog.selectedRow, gives it the selected background, and clears the background of every other
 * cell in the LinearLayout rows.
 */
package com.galsanix.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 「タイル選択」処理用リスナクラス。
 */
final class TileSelectListener implements View.OnClickListener {
	final AddonDialog dialog;
	final ViewGroup tileGroup;

	/**
	 * コンストラクタ。
	 * @param d
	 *            アドオンテーマダイアログのインスタンス。
	 * @param g
	 *            レイアウトグループ
	 */
	TileSelectListener(AddonDialog d, ViewGroup g) {
		dialog = d;
		tileGroup = g;
	}

	/**
	 * クリック処理。
	 * @param view
	 *            ビュー
	 */
	@Override
	public final void onClick(View view) {
		// The clicked cell must be a ViewGroup, since ConfirmClickListener reads its first two
		// children's tags as the colours.
		dialog.selectedRow = (ViewGroup) view;
		// A cell with fewer than two children is still recorded as the selection even though the
		// highlight does not move.
		if (dialog.selectedRow.getChildCount() < 2) {
			// 子ビューが2つ未満の場合は背景を変更しない
			return;
		}

		for (int i = 0; i < tileGroup.getChildCount(); i++) {
			View rowView = tileGroup.getChildAt(i);
			if (rowView instanceof LinearLayout) {
				ViewGroup rowGroup = (ViewGroup) rowView;
				for (int j = 0, n = rowGroup.getChildCount(); j < n; ++j) {
					View cellView = rowGroup.getChildAt(j);
					// Comparing against every cell clears the previous highlight without tracking
					// which cell held it.
					if (view.equals(cellView)) {
						cellView.setBackgroundDrawable(dialog.selectedBackground);
					} else {
						cellView.setBackgroundDrawable(null);
					}
				}
			}
		}
	}
}

/*
 * Dialog for choosing a sheet colour tile and a transparency value for the add-on theme. onCreate
 * attaches one TileSelectListener to every cell of the LinearLayout rows in the tile group. That
 * listener records the touched cell in selectedRow and highlights it with selectedBackground.
 * ConfirmClickListener later reads selectedRow, alphaSeekBar and originalAlpha to save the choice,
 * and CancelClickListener only dismisses. The dialog layout is then sized to a fraction of the
 * display.
 */
package com.galsanix.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.galsanix.kisekaetouch.DialogResourceIds;
import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.kisekaetouch.ViewIds;

/**
 * アドオンのテーマ設定ダイアログクラス。
 */
public final class AddonDialog extends Dialog {
	// 選択されているタイルグループ
	ViewGroup selectedRow;
	// 変更前のアルファ値
	int originalAlpha;

	/**
	 * Null until onCreate runs, which is why ConfirmClickListener checks it before reading.
	 */
	SeekBar alphaSeekBar;
	// 選択状態のタイル背景
	Drawable selectedBackground;
	// コンテクスト。
	final Context context;

	/**
	 * コンストラクタ。
	 * @param _context
	 *            コンテクスト
	 */
	public AddonDialog(Context _context) {
		super(_context, 0);
		context = _context;
		setTitle(StringIds2.addon_theme_dialog_title);
		// Loaded once here and shared by every cell that TileSelectListener highlights.
		selectedBackground = getContext().getResources().getDrawable(
				DialogResourceIds.tile_selected_background);
	}

	/**
	 * ダイアログ生成時に動作。タイルグループの設定を行う。
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.addon_theme_dialog);
		ViewGroup tileGroup = (ViewGroup) findViewById(ViewIds.tile_group);
		final TileSelectListener tileSelectListener = new TileSelectListener(this, tileGroup);
		// Only LinearLayout children are treated as rows; any other child of the tile group gets
		// no listener.
		for (int i = 0; i < tileGroup.getChildCount(); i++) {
			// タイルの選択用リスナーの登録
			final View rowView = tileGroup.getChildAt(i);
			if (rowView instanceof LinearLayout) {
				ViewGroup rowGroup = (ViewGroup) rowView;
				for (int j = 0, n = rowGroup.getChildCount(); j < n; ++j) {
					final View cellView = rowGroup.getChildAt(j);
					cellView.setOnClickListener(tileSelectListener);
				}
			}
		}

		// OKボタン
		View okButton = findViewById(ViewIds.ok_button);
		okButton.setOnClickListener(new ConfirmClickListener(this));

		// キャンセルボタン
		View cancelButton = findViewById(ViewIds.cancel_button);
		cancelButton.setOnClickListener(new CancelClickListener(this));

		// アルファ値
		originalAlpha = AddonPreference.getSheetAlpha(getContext());
		alphaSeekBar = (SeekBar) findViewById(ViewIds.alpha_seekbar);
		// The range is 0 to 255. originalAlpha is kept so that ConfirmClickListener writes nothing
		// back when the value is unchanged.
		alphaSeekBar.setMax(255);
		alphaSeekBar.setProgress(originalAlpha);

		// 端末画面サイズ合わせ
		LinearLayout ll = (LinearLayout) findViewById(ViewIds.dialog_layout);
		android.view.ViewGroup.LayoutParams lp = ll.getLayoutParams();
		if (lp != null) {
			// Sizing needs the Activity's window manager, so with any other context the layout
			// keeps its XML size.
			if (context instanceof Activity) {
				Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
				// Example: on a 480 x 800 display the layout becomes 420 wide (480 - 60) and 600
				// high (800 - 200).
				lp.width = d.getWidth() - d.getWidth() / 8;
				lp.height = d.getHeight() - d.getHeight() / 4;
				ll.setLayoutParams(lp);
				ll.requestLayout();
			}
		}
	}
}

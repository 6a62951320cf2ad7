/*
 * Touch surface of AddonScreenAxisPreference that maps any touch position to a cell of a centred 5
 * x 5 grid. It writes that cell back as selectedRow and selectedColumn, then asks the preference
 * to redraw its highlight. Both touch callbacks consume every event, so children never receive
 * touches.
 */
package com.galsanix.settings;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 軸設定用グリッドレイアウトクラス。
 */
final class AxisGridLayout extends LinearLayout {
	final AddonScreenAxisPreference preference;

	/**
	 * コンストラクタ。
	 * 
	 * @param _preference
	 *            preference設定クラスのインスタンス
	 * @param context
	 *            コンテクストのインスタンス
	 */
	public AxisGridLayout(AddonScreenAxisPreference _preference, Context context) {
		super(context);
		preference = _preference;
	}

	/**
	 * 選択されたセルを算出する。
	 * 
	 * @param event
	 *            イベントを検出した時に発生するイベントオブジェクト
	 */
	private void selectCell(MotionEvent event) {
		int w = getWidth();
		int h = getHeight();
		// This margin centres five cells; for example, width 500 with cellSize 80 gives (500 -
		// 400) / 2 = 50.
		int fitWidth = (w - 5 * preference.cellSize) / 2;
		int fitHeight = (h - 5 * preference.cellSize) / 2;
		final int x = (int) event.getX();
		final int y = (int) event.getY();

		// x gives the column index and y the row. With the margin above, x 250 gives (250 - 50) /
		// 80 = 2.
		int r = (x - fitWidth) / preference.cellSize;
		int c = (y - fitHeight) / preference.cellSize;

		// Indices are clamped to 2 through 4, so a touch outside the grid still selects an edge
		// cell and never index 0 or 1.
		if (r < 2) {
			r = 2;
		}
		if (c < 2) {
			c = 2;
		}
		if (r >= 5) {
			r = 4;
		}
		if (c >= 5) {
			c = 4;
		}

		preference.selectedRow = c;
		preference.selectedColumn = r;
		preference.highlightCells();
	}

	/**
	 * イベントを取得した時の割り込み操作。
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		selectCell(event);
		return true;
	}

	/**
	 * タッチ時の操作。
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		selectCell(event);
		return true;
	}
}

/*
 * Touch surface of ScreenAxisPreference that maps any touch position to a cell of a centred 6 x 6
 * grid. It writes that cell back as selectedRow and selectedColumn, then asks the preference to
 * redraw its highlight. Both touch callbacks consume every event, so children never receive
 * touches.
 */
package com.galsanix.settings;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 画面軸用のレイアウト。
 */
final class ScreenAxisGridLayout extends LinearLayout {
	final ScreenAxisPreference preference;

	/**
	 * コンストラクタ。
	 * 
	 * @param _preference
	 *            preferenceのインスタンス
	 * @param context
	 *            コンテクストのインスタンス
	 */
	public ScreenAxisGridLayout(ScreenAxisPreference _preference, Context context) {
		super(context);
		preference = _preference;
	}

	/**
	 * 座標を算出しプリファレンスの座標を設定する。
	 * 
	 * @param event
	 *            イベントを検出した時に発生するイベントオブジェクト
	 */
	private void selectCell(MotionEvent event) {
		int w = getWidth();
		int h = getHeight();
		// This margin centres six cells; for example, width 600 with cellSize 80 gives (600 - 480)
		// / 2 = 60.
		int fitWidth = (w - 6 * preference.cellSize) / 2;
		int fitHeight = (h - 6 * preference.cellSize) / 2;
		final int x = (int) event.getX();
		final int y = (int) event.getY();

		// x gives the column index and y the row. With the margin above, x 300 gives (300 - 60) /
		// 80 = 3.
		int r = (x - fitWidth) / preference.cellSize;
		int c = (y - fitHeight) / preference.cellSize;

		// Indices are clamped to 2 through 5, so a touch outside the grid still selects an edge
		// cell and never index 0 or 1.
		if (r < 2) {
			r = 2;
		}
		if (c < 2) {
			c = 2;
		}
		if (r >= 6) {
			r = 5;
		}
		if (c >= 6) {
			c = 5;
		}

		preference.selectedRow = c;
		preference.selectedColumn = r;
		preference.highlightCells();
	}

	/**
	 * タッチイベントの割り込み処理。
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		selectCell(event);
		return true;
	}

	/**
	 * タッチイベント実行時の処理。
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		selectCell(event);
		return true;
	}
}

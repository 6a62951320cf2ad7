/*
 * Holds the position and container data of one launcher item and writes it to ContentValues for
 * storage. Fields start at -1 until they are placed, with a span of 1×1.
 */
package com.galsanix.kisekaelauncher;

import android.content.ContentValues;

class ItemInfo
{
	ItemInfo(){
		super();
	}
	/**
	 * Copies position, type and container but not detached, so a copy always starts attached.
	 */
	ItemInfo(final ItemInfo info) {
		itemId = info.itemId;
		cellX = info.cellX;
		cellY = info.cellY;
		spanX = info.spanX;
		spanY = info.spanY;
		screen = info.screen;
		itemType = info.itemType;
		container = info.container;
	}
	void toContentValues(final ContentValues values) {
		values.put("itemType", itemType);
		// A detached item writes only itemType; its container and position columns stay untouched
		// in the values.
		if (!detached) {
			values.put("container", container);
			// Converts the screen index to the native numbering before storing it.
			values.put("screen", Launcher.getNativeScreen(screen));
			values.put("cellX", cellX);
			values.put("cellY", this.cellY);
			values.put("spanX", this.spanX);
			values.put("spanY", this.spanY);
		}
	}
	/**
	 * アイテムID。
	 */
	long itemId = -1;
	/**
	 * 格納先。
	 */
	long container = -1;
	/**
	 * 格納されている画面。
	 */
	int screen = -1;
	/**
	 * X座標。
	 */
	int cellX = -1;
	/**
	 * Y座標。
	 */
	int cellY = -1;
	/**
	 * X方向のサイズ。
	 */
	int spanX = 1;
	/**
	 * Y方向のサイズ。
	 */
	int spanY = 1;
	/**
	 * タイプ。
	 */
	int itemType;
	/**
	 * trueの場合、格納先と位置情報を書き出さない。
	 */
	boolean detached = false;
}

/*
 * Launcher item with a title and a hidden flag added to the position data it inherits.
 */
package com.galsanix.kisekaelauncher;

class TitledItemInfo extends ItemInfo {
	/**
	 * タイトル。
	 */
	CharSequence title;
	
	/**
	 * 隠すかどうか。
	 */
	boolean hidden;
}

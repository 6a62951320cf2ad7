/*
 * Single key path to a screen's wallpaper file, with the screen index left as ?.
 */
package com.galsanix.util;

public final class WallpaperPaths {

	public static final String[]
	paths = new String[]{
		"home.screen/index=?.screen_item/name=wallpaper.file",
	};

}

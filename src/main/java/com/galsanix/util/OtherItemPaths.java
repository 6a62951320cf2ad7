/*
 * Holds twelve key paths under other.other_item, each choosing an entry by its name attribute: the
 * lock screen image first, then the landscape background, drawer and trash images. In
 * XmlConfig.lookup syntax, the final segment file is the attribute read.
 */
package com.galsanix.util;

public final class OtherItemPaths {

	public static final String[]
	paths = new String[]{
		"other.other_item/name=lock_screen_image.file",
		"other.other_item/name=land_background.file",
		"other.other_item/name=land_drawer_normal.file",
		"other.other_item/name=land_drawer_run.file",
		"other.other_item/name=land_drawer_select.file",
		"other.other_item/name=land_drawer_furl.file",
		"other.other_item/name=land_drawer_extend.file",
		"other.other_item/name=land_drawer_background.file",
		"other.other_item/name=land_trash_normal.file",
		"other.other_item/name=land_trash_select.file",
		"other.other_item/name=land_trashbox_bg_normal.file",
		"other.other_item/name=land_trashbox_bg_select.file",
	};

}

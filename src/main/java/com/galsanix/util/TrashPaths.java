/*
 * Package-private list of four key paths to the file attribute of the trash images under screen
 * index 0.
 */
package com.galsanix.util;

public final class TrashPaths {

	static final String[]
	paths = new String[]{
		"home.screen/index=0.trash.trash_item/name=trashbox_bg_normal.file",
		"home.screen/index=0.trash.trash_item/name=trashbox_bg_select.file",
		"home.screen/index=0.trash.trash_item/name=trash_normal.file",
		"home.screen/index=0.trash.trash_item/name=trash_select.file",
	};

}

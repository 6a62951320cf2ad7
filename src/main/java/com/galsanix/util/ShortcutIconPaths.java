/*
 * Single key path to the file attribute of shortcut_icon elements with index=*.
 */
package com.galsanix.util;

public final class ShortcutIconPaths {

	public static final String[]
	paths = new String[]{
		"home.shortcut.shortcut_icon/index=*.file",
	};

}

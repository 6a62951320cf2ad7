/*
 * Image paths for the action button's normal and pressed states.
 */
package com.galsanix.util;

public final class ActionButtonImagePaths {
	public static final String[] paths = {
		"exscreen.action_button/name=normal.file",
		"exscreen.action_button/name=pressed.file",
	};
}

/*
 * Lists nine configuration keys: major and minor version, permitted screen and indicator bounds,
 * and per-screen drawer and default entries with index left as ?.
 */
package com.galsanix.util;

public final class ScreenConfigKeys {

	public static final String[]
	keys = new String[]{
		"version.major",
		"version.minor",
		"home.permission.permission_screen.maximum",
		"home.permission.permission_screen.minimum",
		"home.screen/index=?.drawer",
		"home.permission.permission_indicator.top",
		"home.permission.permission_indicator.bottom",
		"home.screen/index=?.default",
		"home.permission.permission_screen.default",
	};

}

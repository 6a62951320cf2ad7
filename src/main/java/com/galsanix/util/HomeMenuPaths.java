/*
 * Lists six key paths to the file attribute of home menu icons, each chosen by its name, in
 * XmlConfig.lookup syntax.
 */
package com.galsanix.util;

public final class HomeMenuPaths {

	public static final String[]
	paths = new String[]{
		"home.menu.menu_icon/name=provider_link.file",
		"home.menu.menu_icon/name=kisekae.file",
		"home.menu.menu_icon/name=kisekae_setting.file",
		"home.menu.menu_icon/name=search.file",
		"home.menu.menu_icon/name=kisekae_portal.file",
		"home.menu.menu_icon/name=setting.file",
	};

}

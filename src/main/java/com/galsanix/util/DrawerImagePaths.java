/*
 * Six public drawer item image paths, all under screen index 0 and differing only in file name,
 * from drawer_normal to drawer_background.
 */
package com.galsanix.util;

/**
 * ドロワーに表示されるアイテム
 */
public final class DrawerImagePaths {
    public static final String[] paths = {
        "home.screen/index=0.drawer.drawer_item/name=drawer_normal.file",
        "home.screen/index=0.drawer.drawer_item/name=drawer_run.file",
        "home.screen/index=0.drawer.drawer_item/name=drawer_select.file",
        "home.screen/index=0.drawer.drawer_item/name=drawer_furl.file",
        "home.screen/index=0.drawer.drawer_item/name=drawer_extend.file",
        "home.screen/index=0.drawer.drawer_item/name=drawer_background.file",
        };
}

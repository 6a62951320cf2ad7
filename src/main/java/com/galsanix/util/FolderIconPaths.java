/*
 * Two app icon paths: closed folder first, open folder second.
 */
package com.galsanix.util;

/**
 * フォルダのアイコン。開いた／閉じたの2パターン
 */
public final class FolderIconPaths {
    public static final String[] paths = {
        "home.app.app_icon/name=folder_close.file",
        "home.app.app_icon/name=folder_open.file",
    };
}

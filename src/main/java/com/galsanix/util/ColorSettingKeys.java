/*
 * Lists the three font color keys: normal, select and background.
 */
package com.galsanix.util;

/**
 * 色設定のキーの一覧
 */
public final class ColorSettingKeys {
    public static final String[] keys = {
        "home.setting.color.font_color_normal",
        "home.setting.color.font_color_select",
        "home.setting.color.font_color_background",
    };
}

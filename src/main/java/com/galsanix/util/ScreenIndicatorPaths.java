/*
 * Normal, select and focus indicator image paths; unlike the drawer paths, the index is the
 * literal ?.
 */
package com.galsanix.util;

public final class ScreenIndicatorPaths {
    /**　通常、選択済み、フォーカス状態のインジケーター画像 */
    static final String[] paths = {
        "home.screen/index=?.screen_indicator.screen_indicator_item/name=normal.file",
        "home.screen/index=?.screen_indicator.screen_indicator_item/name=select.file",
        "home.screen/index=?.screen_indicator.screen_indicator_item/name=focus.file",
    };
}

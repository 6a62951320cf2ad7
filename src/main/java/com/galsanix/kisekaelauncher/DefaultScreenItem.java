/*
 * Describes the default screen item; createDefault fixes item type 1001, a span of 4 cells by 1,
 * and LayoutIds.default_screen as screenId.
 */
package com.galsanix.kisekaelauncher;

import com.galsanix.kisekaetouch.LayoutIds;

final class DefaultScreenItem extends ItemInfo {

    int screenId;

    static DefaultScreenItem createDefault() {
        DefaultScreenItem defaultscreenitem = new DefaultScreenItem();
        defaultscreenitem.itemType = 1001;
        defaultscreenitem.spanX = 4;
        defaultscreenitem.spanY = 1;
        defaultscreenitem.screenId = LayoutIds.default_screen;
        return defaultscreenitem;
    }
}

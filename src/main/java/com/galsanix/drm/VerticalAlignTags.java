/*
 * Builds the vertical alignment markers in scan order; when several match, applyAlignTags keeps
 * the last one's value.
 */
package com.galsanix.drm;

import java.util.ArrayList;

final class VerticalAlignTags extends ArrayList {
    
    VerticalAlignTags(ThemeInfo themeInfo) {
        owner = themeInfo;
       super.add(new AlignTag(themeInfo, "\\[v_center]", 16));
       super.add(new AlignTag(themeInfo, "\\[top]", 48));
       super.add(new AlignTag(themeInfo, "\\[bottom]", 80));
    }
    
    final ThemeInfo owner;
}

/*
 * Builds the horizontal alignment markers in scan order; when several match, applyAlignTags keeps
 * the last one's value.
 */
package com.galsanix.drm;

import java.util.ArrayList;

final class HorizontalAlignTags extends ArrayList {
    
    HorizontalAlignTags(ThemeInfo themeInfo) {
        owner = themeInfo;
       super.add(new AlignTag(themeInfo, "\\[h_center]", 1));
       super.add(new AlignTag(themeInfo, "\\[left]", 3));
       super.add(new AlignTag(themeInfo, "\\[right]", 5));
    }
    
    final ThemeInfo owner;
}

/*
 * Holds one alignment marker string and the gravity bits it selects, for its owning ThemeInfo.
 */
package com.galsanix.drm;

final class AlignTag extends Object {
    
    public AlignTag(ThemeInfo themeInfo, String s, int i) {
        owner = themeInfo;
        tag = s;
        alignValue = i;
    } 
    
    int alignValue;
    String tag;
    final ThemeInfo owner;
}

/*
 * Copies dimension resource ids from R.dimen into int constants; they are ids to resolve through
 * the resources, not sizes in pixels.
 */
package com.galsanix.kisekaetouch;

/** Dimension resources, by their resource names. */
public final class DimenRes {
    public static final int action_icon_size = R.dimen.action_icon_size;
    public static final int action_width = R.dimen.action_width;
    /**
     * Unlike the rest, this resource keeps the camelCase name axisCellSize rather than a
     * snake_case one.
     */
    public static final int axisCellSize = R.dimen.axisCellSize;
    public static final int menu_padding_horizontal = R.dimen.menu_padding_horizontal;
    public static final int menu_padding_vertical = R.dimen.menu_padding_vertical;
    public static final int shortcut_icon_size = R.dimen.shortcut_icon_size;
    public static final int shortcut_padding = R.dimen.shortcut_padding;
    public static final int shortcut_text_padding = R.dimen.shortcut_text_padding;
    public static final int thumbnail_height = R.dimen.thumbnail_height;
    public static final int thumbnail_width = R.dimen.thumbnail_width;
}

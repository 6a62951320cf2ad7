/*
 * Copies drawable resource ids from the generated R class into public int constants, so callers
 * reach icons, backgrounds and ticker images through one class. Each field holds exactly one
 * R.drawable value, with no logic or state. Every constant is a plain int, so the compiler cannot
 * tell a drawable id from a layout or string id, and the right class has to be picked by hand.
 */
package com.galsanix.kisekaetouch;

/** Drawable resources, by their resource names. */
public final class DialogResourceIds {
    public static final int LARGE_ICON_ID = R.drawable.large_icon_id;
    public static final int SMALL_ICON_ID = R.drawable.small_icon_id;
    /**
     * Some constants use the snake_case resource name, while others are camelCase and point at a
     * snake_case resource, such as axisCellNormal for axis_cell_normal. To find the drawable file,
     * search by the right-hand side.
     */
    public static final int app_info_normal = R.drawable.app_info_normal;
    public static final int app_info_pressed = R.drawable.app_info_pressed;
    public static final int axisCellNormal = R.drawable.axis_cell_normal;
    public static final int axisCellSelected = R.drawable.axis_cell_selected;
    public static final int dialogIcon = R.drawable.dialog_icon;
    /**
     * The on and off images are separate drawables; which one is shown is decided wherever these
     * ids are used, not here.
     */
    public static final int favorite_off = R.drawable.favorite_off;
    public static final int favorite_on = R.drawable.favorite_on;
    /**
     * LayoutIds has a field with this same name that holds a layout id, not this drawable id. Both
     * are int, so swapping them compiles without complaint.
     */
    public static final int folder_icon = R.drawable.folder_icon;
    public static final int folder_icon_drop = R.drawable.folder_icon_drop;
    public static final int ic_dialog_alert = R.drawable.ic_dialog_alert;
    public static final int ic_menu_delete = R.drawable.ic_menu_delete;
    public static final int ic_menu_info = R.drawable.ic_menu_info;
    public static final int indicator_normal = R.drawable.indicator_normal;
    public static final int indicator_selected = R.drawable.indicator_selected;
    public static final int item_action_normal = R.drawable.item_action_normal;
    public static final int item_action_pressed = R.drawable.item_action_pressed;
    public static final int item_second_action_normal = R.drawable.item_second_action_normal;
    public static final int item_second_action_pressed = R.drawable.item_second_action_pressed;
    public static final int liveFolderIconDefault = R.drawable.live_folder_icon_default;
    public static final int menuEntryIcon0 = R.drawable.menu_entry_icon0;
    public static final int menuEntryIcon1 = R.drawable.menu_entry_icon1;
    public static final int menuEntryIcon2 = R.drawable.menu_entry_icon2;
    public static final int menuEntryIcon3 = R.drawable.menu_entry_icon3;
    public static final int menuEntryIcon4 = R.drawable.menu_entry_icon4;
    public static final int menuEntryIcon5 = R.drawable.menu_entry_icon5;
    public static final int menuIcon = R.drawable.menu_icon;
    public static final int menuTextIcon = R.drawable.menu_text_icon;
    public static final int menu_background = R.drawable.menu_background;
    public static final int noticeIcon = R.drawable.notice_icon;
    public static final int notificationIcon = R.drawable.notification_icon;
    public static final int searchWidgetIcon = R.drawable.search_widget_icon;
    public static final int shortcut_item_background = R.drawable.shortcut_item_background;
    public static final int thumbnail_placeholder = R.drawable.thumbnail_placeholder;
    public static final int tickerNormalBack = R.drawable.ticker_normal_back;
    public static final int tickerNormalFront = R.drawable.ticker_normal_front;
    public static final int tickerPressedBack = R.drawable.ticker_pressed_back;
    public static final int tickerPressedFront = R.drawable.ticker_pressed_front;
    public static final int tile_selected_background = R.drawable.tile_selected_background;
    public static final int unavailableOverlay = R.drawable.unavailable_overlay;
    public static final int updateDialogIcon = R.drawable.update_dialog_icon;
}

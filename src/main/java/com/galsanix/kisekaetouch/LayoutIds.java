/*
 * Copies layout resource ids from R.layout into int constants, so code can inflate the lists,
 * dialogs, folders and shortcut views through one class. Each field is one R.layout entry. The
 * field name is sometimes camelCase while the resource stays snake_case; for example, appListItem
 * refers to app_list_item.
 */
package com.galsanix.kisekaetouch;

/** Layout resources, by their resource names. */
public final class LayoutIds {
    public static final int addon_cell = R.layout.addon_cell;
    public static final int addon_list = R.layout.addon_list;
    public static final int addon_list_item = R.layout.addon_list_item;
    public static final int addon_theme_dialog = R.layout.addon_theme_dialog;
    /**
     * appListItem (app_list_item) and application_list_item are two different layouts with similar
     * names. Check which one a caller inflates before editing either.
     */
    public static final int appListItem = R.layout.app_list_item;
    public static final int appWidgetError = R.layout.app_widget_error;
    public static final int applicationList = R.layout.application_list;
    public static final int application_list_item = R.layout.application_list_item;
    public static final int application_shortcut = R.layout.application_shortcut;
    public static final int contextMenuItem = R.layout.context_menu_item;
    public static final int defaultHomeDialog = R.layout.default_home_dialog;
    public static final int default_screen = R.layout.default_screen;
    public static final int dialog_name_input = R.layout.dialog_name_input;
    /**
     * Shares its name with DialogResourceIds.folder_icon, which is a drawable id; the two values
     * are unrelated and not interchangeable.
     */
    public static final int folder_icon = R.layout.folder_icon;
    public static final int iconListItem = R.layout.icon_list_item;
    public static final int launchListItem = R.layout.launch_list_item;
    public static final int liveFolderGrid = R.layout.live_folder_grid;
    public static final int liveFolderIconView = R.layout.live_folder_icon_view;
    public static final int liveFolderList = R.layout.live_folder_list;
    public static final int live_folder_icon = R.layout.live_folder_icon;
    public static final int menuItem = R.layout.menu_item;
    /**
     * Each of the three rename dialogs has its own layout, so a change to one dialog's views does
     * not carry over to the others.
     */
    public static final int renameAddonDialog = R.layout.rename_addon_dialog;
    public static final int renameFolderDialog = R.layout.rename_folder_dialog;
    public static final int renameShortcutDialog = R.layout.rename_shortcut_dialog;
    public static final int screenSensitive = R.layout.screen_sensitive;
    public static final int selector = R.layout.selector;
    public static final int selectorItem = R.layout.selector_item;
    public static final int settingsListItem = R.layout.settings_list_item;
    public static final int shortcut = R.layout.shortcut;
    public static final int shortcutIcon = R.layout.shortcut_icon;
    public static final int shortcutIconItem = R.layout.shortcut_icon_item;
    public static final int shortcutItem = R.layout.shortcut_item;
    public static final int shortcut_icon_dialog = R.layout.shortcut_icon_dialog;
    public static final int userFolder = R.layout.user_folder;
}

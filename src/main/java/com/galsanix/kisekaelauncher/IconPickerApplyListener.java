/*
 * Handles the dialog's reset button by giving the shortcut back the icon that the launcher's app
 * map holds for the shortcut's intent.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

/**
 * 初期化ボタンのリスナーです。
 * 
 *
 */
final class IconPickerApplyListener implements DialogInterface.OnClickListener {
	final ShortcutIconPicker iconPicker;
	
	@Override
	public final void onClick(final DialogInterface dialoginterface, final int i) {
		final Drawable icon = iconPicker.launcher.appInfoMap(iconPicker.launcher.renameShortcutInfo.intent).icon;
		// This is cleared before applyIcon, so the database update made there saves the shortcut
		// as no longer custom.
		iconPicker.launcher.renameShortcutInfo.customIcon = false;
		iconPicker.applyIcon(icon);
	}
	
	IconPickerApplyListener(final ShortcutIconPicker iconPicker) {
		this.iconPicker = iconPicker;
	}
}

/*
 * Handles the dialog's cancel button by restoring the launcher state through closeDialog, leaving
 * the shortcut's icon unchanged.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;

/**
 * ダイアログを閉じるボタンのリスナーです。
 * 
 *
 */
final class IconPickerDismissListener implements DialogInterface.OnClickListener {
	final ShortcutIconPicker iconPicker;
	
	@Override
	public final void onClick(final DialogInterface dialoginterface, final int i) {
		iconPicker.closeDialog();
	}
	
	IconPickerDismissListener(final ShortcutIconPicker iconPicker) {
		this.iconPicker = iconPicker;
	}
}

/*
 * When the icon dialog is cancelled, for example with the back key, this calls closeDialog so that
 * the scroll lock and the pending-result flag are released.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;

/**
 * キャンセル時のリスナーです。
 * 
 *
 */
final class IconPickerCancelListener implements DialogInterface.OnCancelListener {
	final ShortcutIconPicker iconPicker;
	
	@Override
	public final void onCancel(final DialogInterface dialoginterface) {
		iconPicker.closeDialog();
	}
	
	IconPickerCancelListener(final ShortcutIconPicker iconPicker) {
		this.iconPicker = iconPicker;
	}
}

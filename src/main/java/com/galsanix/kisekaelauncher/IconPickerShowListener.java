package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;

/**
 * ダイアログ表示リスナーです。
 * 
 *
 */
final class IconPickerShowListener implements DialogInterface.OnShowListener {
	final ShortcutIconPicker iconPicker;
	
	@Override
	public final void onShow(final DialogInterface dialoginterface) {
		// Paired with unlockScroll in closeDialog, so every shown dialog must reach one of
		// the closing paths.
		iconPicker.launcher.workspace.lockScroll();
	}
	
	IconPickerShowListener(final ShortcutIconPicker iconPicker) {
		this.iconPicker = iconPicker;
	}
}

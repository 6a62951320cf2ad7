/*
 * Runs the dialog for changing a shortcut's icon. createDialog builds it around a
 * ShortcutIconSelector, and both tapping an icon and pressing reset go through applyIcon.
 * applyIcon normalizes the drawable, stores it on launcher.renameShortcutInfo and in the database,
 * refreshes the display, then closes. The show listener locks workspace scrolling and closeDialog
 * unlocks it, so every exit (cancel, the cancel button, or an applied icon) ends in closeDialog.
 * renameShortcutInfo must be set before an icon is applied.
 */
package com.galsanix.kisekaelauncher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.galsanix.util.KeyFilterAlertBuilder;
import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.kisekaetouch.ViewIds;

/**
 * ショートカットアイコン変更ダイアログです。
 * 
 *
 */
final class ShortcutIconPicker implements AdapterView.OnItemClickListener {
	/**
	 * アイコンの選択画面です。
	 */
	private ShortcutIconSelector iconSelector;
	
	final Launcher launcher;
	
	private ShortcutIconPicker(final Launcher launcher) {
		this.launcher = launcher;
	}
	
	/**
	 * アイコン変更ダイアログを作成します。
	 * 
	 * @return ダイアログ
	 */
	final Dialog createDialog() {
		// Marks a result as pending while the dialog is open; closeDialog clears it.
		launcher.pendingResult = true;
		final View view = View.inflate(launcher, LayoutIds.shortcut_icon_dialog, null);
		iconSelector = (ShortcutIconSelector)view.findViewById(ViewIds.shortcut_icon_selector);
		// Icon taps come back to this picker through onItemClick.
		iconSelector.setOnItemClickListener(this);
		iconSelector.loadIcons();
		final KeyFilterAlertBuilder builder = new KeyFilterAlertBuilder(launcher);
		builder.setIcon(0);
		builder.setTitle(launcher.getString(StringIds2.shortcut_icon_title));
		builder.setCancelable(true);
		builder.setOnCancelListener(new IconPickerCancelListener(this));
		builder.setNegativeButton(launcher.getString(StringIds2.cancel), new IconPickerDismissListener(this));
		builder.setPositiveButton(
				launcher.getString(StringIds2.shortcut_icon_reset),
				new IconPickerApplyListener(this));
		builder.setView(view);
		final AlertDialog dialog = builder.create();
		// The scroll lock starts only once the dialog is actually shown.
		dialog.setOnShowListener(new IconPickerShowListener(this));
		return dialog;
	}
	
	/**
	 * ダイアログの終了時にランチャーの状態を元に戻します。
	 * 
	 */
	final void closeDialog() {
		launcher.workspace.unlockScroll();
		launcher.dismissDialog(4);
		launcher.pendingResult = false;
		launcher.renameFolderInfo = null;
	}
	
	@Override
	public final void onItemClick(final AdapterView adapterview, final View view, final int i, final long l) {
		final ImageView imageview = (ImageView)view;
		final Drawable drawable = imageview.getDrawable();
		// Marks the icon as chosen by the user before applyIcon saves it; the reset path sets
		// false instead.
		launcher.renameShortcutInfo.customIcon = true;
		applyIcon(drawable);
	}
	
	/**
	 * 選択したアイコンを適用します。
	 * 
	 * @param drawable アイコン
	 */
	final void applyIcon(final Drawable drawable) {
		final Drawable normalizedicon = IconUtil.normalizeIconDefault(drawable, launcher);
		launcher.renameShortcutInfo.icon = normalizedicon;
		LauncherModel.updateItemInDatabase(launcher, launcher.renameShortcutInfo);
		// While the workspace is idle, the drawer and the item loader are refreshed instead of
		// patching a single view.
		if (launcher.workspaceIdle) {
			launcher.drawer.refresh();
			Launcher.itemStore.startLoader(false, launcher, false, false, false);
		} else {
			final BubbleTextView shortcutView = (BubbleTextView)launcher.workspace.getViewForItem(launcher.renameShortcutInfo);
			if (shortcutView != null) {
				// Only the top drawable is set, so the icon sits above the label.
				shortcutView.setCompoundDrawablesWithIntrinsicBounds(null, normalizedicon, null, null);
				launcher.getCurrentLayout().requestLayout();
			} else {
				// ショートカットアイコンが見つからないので全体を更新
				launcher.refreshAll();
				launcher.drawer.refresh();
				Launcher.itemStore.startLoader(false, launcher, false, false, false);
			}
		}
		// This runs last on every path, so the dialog closes only after the icon is saved and
		// shown.
		closeDialog();
	}
	
	/**
	 * @param launcher
	 *            所属するクラス
	 */
	ShortcutIconPicker(final Launcher launcher, final byte byte1) {
		// The byte argument is not used; this delegates to the private constructor.
		this(launcher);
	}
	
}

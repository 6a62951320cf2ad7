/*
 * Writes a non-empty typed name to the shortcut being renamed, saves it through LauncherModel,
 * refreshes its display and closes the dialog.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;
import android.text.TextUtils;

final class RenameShortcutPositiveListener implements DialogInterface.OnClickListener {
	final RenameShortcutDialog dialog;

	RenameShortcutPositiveListener(RenameShortcutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int button) {
		String name = this.dialog.nameInput.getText().toString();

		if(!TextUtils.isEmpty(name)) {
			// renameShortcutInfo must be set here; unlike the folder path, the held object is
			// changed directly without fetching it from the model again.
			this.dialog.launcher.renameShortcutInfo.title = name;

			Launcher launcher = this.dialog.launcher;

			LauncherModel.updateItem(launcher, launcher.renameShortcutInfo);

			if(launcher.workspaceIdle) {
				launcher.drawer.refresh();
				Launcher.model.reloadWorkspace(false, launcher, false, false, false);
			}
			else {
				BubbleTextView icon = (BubbleTextView)launcher.workspace.getViewForItem(launcher.renameShortcutInfo);

				// When the shortcut has no view, addon screens are cleared and the drawer and
				// workspace are reloaded instead.
				if(icon != null) {
					icon.setText(name);
					launcher.getDesktopView().requestLayout();
				}
				else {
					launcher.clearAddonScreens();
					launcher.drawer.refresh();
					Launcher.model.reloadWorkspace(false, launcher, false, false, false);
				}
			}
		}

		this.dialog.dismissDialog();
	}
}

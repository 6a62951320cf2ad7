/*
 * Saves a non-empty typed name as the folder's title, refreshes whatever shows it, then closes the
 * dialog.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

final class RenameFolderPositiveListener implements DialogInterface.OnClickListener {
	final RenameFolderDialog dialog;

	RenameFolderPositiveListener(RenameFolderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int button) {
		String name = this.dialog.nameInput.getText().toString();

		if(!TextUtils.isEmpty(name)) {
			// Replaces the held folder with the model's item of the same id, so the new title and
			// the update apply to that object; renameFolderInfo must not be null here.
			this.dialog.launcher.renameFolderInfo = Launcher.model.getItemById(this.dialog.launcher.renameFolderInfo.itemId);
			this.dialog.launcher.renameFolderInfo.title = name;

			Launcher launcher = this.dialog.launcher;

			LauncherModel.updateItem((Context)launcher, (ItemInfo)launcher.renameFolderInfo);

			// In idle mode the drawer and whole workspace are reloaded; otherwise only the
			// folder's view is retitled, with a full reload when no view is found for it.
			if(launcher.workspaceIdle) {
				launcher.drawer.refresh();
				Launcher.model.reloadWorkspace(false, launcher, false, false, false);
			}
			else {
				FolderIcon folderView = (FolderIcon)launcher.workspace.getViewForItem((Object)launcher.renameFolderInfo);

				if(folderView != null) {
					folderView.setText(name);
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

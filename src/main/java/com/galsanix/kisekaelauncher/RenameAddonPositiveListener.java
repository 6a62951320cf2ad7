/*
 * Applies the typed name as the new addon sheet title and then closes the dialog.
 */
package com.galsanix.kisekaelauncher;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.galsanix.settings.AddonPreference;

final class RenameAddonPositiveListener implements DialogInterface.OnClickListener {
	final RenameAddonDialog dialog;

	RenameAddonPositiveListener(RenameAddonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int button) {
		String name = this.dialog.nameInput.getText().toString();

		// An empty name changes nothing, but the dialog is still dismissed below.
		if(!TextUtils.isEmpty(name)) {
			// The rename only takes effect when pendingDialogTarget is a TextView; the view text
			// and the addonItem title are updated before the stored title.
			if(this.dialog.launcher.pendingDialogTarget instanceof TextView) {
				((TextView)this.dialog.launcher.pendingDialogTarget).setText(name);
				this.dialog.launcher.addonItem.setTitle(name);

				Launcher launcher = this.dialog.launcher;

				// Also writes the new title to AddonPreference, keyed by the sheet's position.
				AddonPreference.setDesktopSheetTitle(launcher, launcher.addonItem.getPosition(), name);
			}
		}

		this.dialog.dismissDialog();
	}
}

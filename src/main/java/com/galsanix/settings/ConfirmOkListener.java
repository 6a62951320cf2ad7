/*
 * OK handler for the confirm dialog: resets the Launcher singleton with the owner's context, then
 * calls setFixedLauncherFirst and setReserveRestart on KisekaePreference, in that order.
 */
package com.galsanix.settings;

import android.content.DialogInterface;

import com.galsanix.kisekaelauncher.Launcher;

final class ConfirmOkListener implements DialogInterface.OnClickListener
{
	final ConfirmDialogClickListener owner;
	
	ConfirmOkListener(ConfirmDialogClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		Launcher.getInstance().reset(owner.context);
		KisekaePreference.setFixedLauncherFirst(owner.context);
		KisekaePreference.setReserveRestart(owner.context);
	}
}

/*
 * Builds the folder name dialog from the name-input layout. It sets pendingResult on the launcher,
 * and NameDialogOkListener clears it again. The dialog can't be cancelled, so OK is the only way
 * out, and that listener also unlocks scrolling and hides the keyboard that ShowKeyboardListener
 * opened. Both listeners read launcher and input from this object, so input must be set before the
 * dialog is shown.
 */
package com.galsanix.kisekaelauncher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.kisekaetouch.ViewIds;
import com.galsanix.util.KeyFilterAlertBuilder;

final class NameInputDialog {
	final Launcher launcher;
	EditText input;
	
	private NameInputDialog(final Launcher launcher) {
		super();
		this.launcher = launcher;
	}
	
	final Dialog createDialog() {
		// Set as soon as the dialog is built, before it is shown.
		this.launcher.pendingResult = true;
		final View view = View.inflate(this.launcher, LayoutIds.dialog_name_input, (ViewGroup)null);
		this.input = (EditText)view.findViewById(ViewIds.name_input);
		final AlertDialog.Builder builder = new KeyFilterAlertBuilder((Activity)this.launcher);
		builder.setIcon(0);
		builder.setTitle((CharSequence)this.launcher.getString(StringIds2.name_input_title));
		// Back and outside taps do nothing, so every close passes through the OK listener and its
		// cleanup.
		builder.setCancelable(false);
		builder.setPositiveButton((CharSequence)this.launcher.getString(StringIds2.ok), (DialogInterface.OnClickListener)new NameDialogOkListener(this));
		builder.setView(view);
		final AlertDialog create = builder.create();
		// Locking scroll and showing the keyboard waits until the dialog is visible, when the
		// input view has a window.
		create.setOnShowListener((DialogInterface.OnShowListener)new ShowKeyboardListener(this));
		return create;
	}
	
	/**
	 * The byte argument is unused; this constructor only forwards to the private one.
	 */
	NameInputDialog(final Launcher launcher, final byte b)
	{
		this(launcher);
	}
}

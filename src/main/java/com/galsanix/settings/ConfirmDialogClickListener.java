/*
 * Shows a confirmation dialog when the preference is clicked; only OK has a handler,
 * ConfirmOkListener, which reaches the context through this listener. Returning false leaves the
 * click unconsumed.
 */
package com.galsanix.settings;

import android.content.Context;
import android.preference.Preference;

import com.galsanix.util.KeyFilterAlertBuilder;
import com.galsanix.kisekaetouch.StringIds2;

final class ConfirmDialogClickListener implements Preference.OnPreferenceClickListener
{
	final KisekaePreference preference;
	final Context context;
	
	ConfirmDialogClickListener(KisekaePreference preference, Context context) {
		this.preference = preference;
		this.context = context;
	}
	
	@Override
	public final boolean onPreferenceClick(Preference p) {
		new KeyFilterAlertBuilder(context)
			.setTitle(StringIds2.confirmTitle)
			.setMessage(StringIds2.confirmMessage)
			.setPositiveButton(StringIds2.okButton, new ConfirmOkListener(this))
			.show();
		return false;
	}
}

/*
 * Rejects the value "top_slider" with a long toast and a false return, so the preference keeps its
 * old value; every other String is accepted. A value that is not a String throws
 * ClassCastException, which is caught, so that value is accepted too.
 */
package com.galsanix.settings;

import android.preference.Preference;
import android.widget.Toast;

import com.galsanix.util.Logger2;

final class KisekaePreferenceChangeListener implements Preference.OnPreferenceChangeListener {
  final KisekaePreference preference;
	KisekaePreferenceChangeListener(KisekaePreference preference) {
	  this.preference = preference;
	}
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean retVal = true;
		try{
			Logger2.info("KisekaePreference", "**********"+(String)newValue);
			if (((String)newValue).compareTo("top_slider") == 0) {
				Toast.makeText(this.preference, "Not yet implement", Toast.LENGTH_LONG).show();
				retVal = false;
			}
		}catch (Exception e) {
		}
		return retVal;
	}
}

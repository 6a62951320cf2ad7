/*
 * Opens the AddonPreference activity when the preference is clicked.
 */
package com.galsanix.settings;

import android.content.Intent;
import android.preference.Preference;

/**
 * アドオン設定画面を開くリスナクラス。
 */
final class OpenAddonListener implements Preference.OnPreferenceClickListener {
	final KisekaePreference preference;

	/**
	 * コンストラクタ。
	 * 
	 * @param kisekaePreference preferenceのインスタンス
	 */
	OpenAddonListener(KisekaePreference kisekaePreference) {
		preference = kisekaePreference;
	}


	/**
	 * クリックされたときの操作を行う。
	 */
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		try {
			// this.preference is the KisekaePreference activity; the parameter with the same name
			// is the clicked item.
			Intent intent = new Intent(this.preference, AddonPreference.class);
			this.preference.startActivity(intent);
		} catch (Exception ex) {
		}
		// A failure to start the activity is swallowed, and the click is reported as handled
		// either way.
		return true;
	}
}

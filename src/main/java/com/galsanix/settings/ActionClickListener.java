/*
 * Preference click listener that opens the default-home dialog through DefaultHomeDialog.show2 for
 * the settings screen it was built with.
 */
package com.galsanix.settings;

import android.preference.Preference;

/**
 * クリックリスナーを表すクラス。
 */
final class ActionClickListener implements
		android.preference.Preference.OnPreferenceClickListener {
	final KisekaePreference kisekaePreference;

	/**
	 * コンストラクタ。
	 * 
	 * @param preference
	 *            preferenceのインスタンス
	 */
	ActionClickListener(KisekaePreference preference) {
		kisekaePreference = preference;
	}

	/**
	 * クリック時に動く操作。
	 */
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		DefaultHomeDialog.show2(kisekaePreference);
		// Returning false reports the click as not handled, so the preference's own default click
		// behaviour still runs.
		return false;
	}
}

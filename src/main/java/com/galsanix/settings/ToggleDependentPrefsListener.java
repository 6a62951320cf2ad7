/*
 * When the checkbox preference is clicked, enables or disables two dependent preferences to match
 * the checkbox's checked state.
 */
package com.galsanix.settings;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

/**
 * 関連パラメータ用のリスナクラス。
 */
final class ToggleDependentPrefsListener implements Preference.OnPreferenceClickListener {
	final KisekaePreference kisekaePreference;
	final CheckBoxPreference checkBox;

	/**
	 * コンストラクタ。
	 * @param pref
	 *            preference インスタンス
	 * @param checkbox
	 *            チェックボックスのインスタンス
	 */
	ToggleDependentPrefsListener(KisekaePreference pref,
			CheckBoxPreference checkbox) {
		kisekaePreference = pref;
		checkBox = checkbox;
	}

	/**
	 * クリックされたときの操作を行う。
	 */
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		// エクスパッケージの設定とアドオンの設定項目を有効・無効化する。
		String targetKeys[] = {
				"kisekae.exs_settings",
				"kisekae.addon_show_action" };
		for (int i = 0; i < targetKeys.length; ++i) {
			String threadKey = targetKeys[i];
			Preference p = kisekaePreference.findPreference(threadKey);
			// Keys missing from the screen are skipped.
			if (p != null) {
				p.setEnabled(checkBox.isChecked());
			}
		}

		// Returning true marks the click as handled, so the preference's own intent, if any, is
		// not launched.
		return true;
	}
}

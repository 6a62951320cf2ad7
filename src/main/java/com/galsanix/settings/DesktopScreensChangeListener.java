/*
 * Requests a launcher restart when the desktop screen count preference changes to a different
 * number.
 */
package com.galsanix.settings;

import android.preference.Preference;

/**
 * デスクトップ画面数の値を変更した時のリスナクラス。
 */
final class DesktopScreensChangeListener implements Preference.OnPreferenceChangeListener {
	final KisekaePreference kisekaePreference;

	/**
	 * コンストラクタ。
	 * @param preference
	 *            preferenceのインスタンス
	 */
	DesktopScreensChangeListener(KisekaePreference preference) {
		kisekaePreference = preference;
	}

	/**
	 * preferenceの値を変更した時に動かす。
	 * @param preference
	 *            preferenceのインスタンス
	 * @param newValue
	 *            変更後の値
	 */
	@Override
	public final boolean onPreferenceChange(
			Preference preference, Object newValue)
	{
		try {
			int oldCanvasValue = KisekaePreference.getDesktopScreens(kisekaePreference.getApplicationContext());
			// The new value arrives as a String. A non-numeric value throws and is swallowed, so
			// no restart is requested.
			int newCanvasValue = Integer.valueOf((String) newValue);
			// ランチャーリスタートのフラグ有効化。
			if (oldCanvasValue != newCanvasValue) {
				KisekaePreference.setReserveRestart(kisekaePreference.getApplicationContext());
			}
		} catch (Exception ex) {
			// 特に処理しない。
		}
		// Returns true in every case, so the preference stores the value even when parsing failed.
		return true;
	}
}

/*
 * Opens ApplicationList for a result when the preference is clicked; request code 0 is what
 * KisekaePreference receives back.
 */
package com.galsanix.settings;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

/**
 * クリックリスナークラス。
 */
final class OpenAppListListener implements Preference.OnPreferenceClickListener {
	final KisekaePreference kisekaePreference;
	final Context context;

	/**
	 * コンストラクタ。
	 * 
	 * @param preference preferenceのインスタンス
	 * @param c contextのインスタンス
	 */
	OpenAppListListener(KisekaePreference preference, Context c) {
		kisekaePreference = preference;
		context = c;
	}

	/**
	 * クリックされたときの操作を行う。
	 */
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		try {
			// アプリケーションリスト表示用アクティビティの表示を行う。
			Intent intent = new Intent(context, ApplicationList.class);
			// Started from the activity rather than from the stored context, because starting for
			// a result needs an Activity. Exceptions are swallowed and the click is always
			// reported as handled.
			kisekaePreference.startActivityForResult(intent, 0);
		} catch (Exception ex) {
		}
		return true;
	}
}

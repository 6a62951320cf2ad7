package com.galsanix.peta;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 設定ファイルの変更を監視しステータスバー通知のON/OFFを行う
 */
public final class PreferenceWatcher {
	/** SharedPreferences holds its listeners only weakly: this keeps the last one registered. */
	static SharedPreferences.OnSharedPreferenceChangeListener listener;

	public static void registerListener(Context context, String name, SharedPreferences pref) {
		if("_JIPREF_dog2nd.tool.to%2F".equals(name)) {
			listener = new NotificationPrefListener(context);
			pref.registerOnSharedPreferenceChangeListener(listener);
		}
	}
}

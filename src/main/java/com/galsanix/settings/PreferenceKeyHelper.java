/*
 * Checks whether a preference's intent can be served by a system app. If it can, the intent is
 * redirected to the first matching system activity; if not, the preference is removed from its
 * group. The return value only tells whether the key was found.
 */
package com.galsanix.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.preference.Preference;
import android.preference.PreferenceGroup;

import java.util.List;

public final class PreferenceKeyHelper {
	/*
	 * 指定キーのプリファレンスのインテントをシステムアプリで解決できる場合はインテントを差し替え、
	 * 解決できない場合はプリファレンスを削除する。
	 * プリファレンスが見つからない場合は false を返す。
	 */
	public static boolean resolveSystemPreference(Context context, PreferenceGroup preferenceScreen, String key) {
		final Preference p = preferenceScreen.findPreference(key);
		if (p == null) {
			return false;
		}

		// プリファレンスのインテントの確認
		final Intent intent = p.getIntent();
		boolean hasSystemPackage = false;
		// A preference without an intent never finds a system package and is therefore removed.
		if (intent != null) {
			// システムアプリのアクティビティが存在するかチェック
			List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
			for (int i = 0, n = list.size(); i < n; ++i) {
				ResolveInfo info = list.get(i);
				if ((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
					hasSystemPackage = true;
					// プリファレンスのインテントを差し替え
					p.setIntent(new Intent().setClassName(info.activityInfo.packageName, info.activityInfo.name));
					break;
				}
			}
		}

		// システムアプリが見つからない場合は削除
		if (!hasSystemPackage) {
			preferenceScreen.removePreference(p);
		}
		return true;
	}
}

/*
 * Handles a choice from the per-app action dialog of ApplicationList. Item id 0 flips the app's
 * visibility in the grid, 1 launches it and counts the launch, 2 opens the system app-details
 * screen, and 3 resets its usage count. The id comes from SettingsAdapter.getItemId, not from the
 * raw position. reloadPending is set before an activity is started and cleared when none is found.
 * Every branch ends by refreshing the list adapter so that icons and counts redraw.
 */
package com.galsanix.settings;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.galsanix.kisekaelauncher.PersistentCounters;
import com.galsanix.kisekaetouch.StringIds2;

/**
 * アプリ実行時に動くリスナクラス。
 */
final class AppActionListener implements DialogInterface.OnClickListener {
	final ApplicationList applicationList;
	final SettingsAdapter settingsAdapter;
	final AppInfo appInfo;

	/**
	 * コンストラクタ。
	 * 
	 * @param list
	 *            ApplicationList のインスタンス
	 * @param adapter
	 *            ダイアログ項目のアダプタインスタンス
	 * @param info
	 *            アプリの情報を持つインスタンス
	 */
	AppActionListener(ApplicationList list, SettingsAdapter adapter, AppInfo info) {
		applicationList = list;
		settingsAdapter = adapter;
		appInfo = info;
	}

	/**
	 * クリック時に実行する操作を行う。
	 * 
	 * @param dialog
	 *            ダイアログのインターフェイス
	 * @param which
	 *            選択されたアイテム
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppListAdapter adapter = (AppListAdapter) applicationList.listView.getAdapter();
		PersistentCounters counters = PersistentCounters.getInstance();

		// Ids other than 0 to 3 match no case and only refresh the list.
		switch ((int) settingsAdapter.getItemId(which)) {
		case 0:
			// 表示・非表示の切り替え
			boolean reverse = !appInfo.isEnabled();
			// The in-memory flag and the stored preference change together, so the list and the
			// grid agree.
			appInfo.setEnabled(reverse);
			String packageName = appInfo.getPackageName();
			String activityName = appInfo.getActivityName();
			KisekaePreference.setGridItemVisible(applicationList, packageName, activityName, reverse);
			// メッセージ表示。
			int resId = (appInfo.isEnabled() ? StringIds2.app_visible_message : StringIds2.app_hidden_message);
			Toast.makeText(applicationList.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
			break;
		case 1:
			// パッケージ実行
			applicationList.reloadPending = true;
			try {
				Intent intent = new Intent("android.intent.action.VIEW");
				// NEW_TASK is needed because the activity is started from the application context
				// rather than from an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClassName(appInfo.packageName, appInfo.getActivityName());
				applicationList.getApplicationContext().startActivity(intent);

				// インテント生成で内部でコンポーネントを作るみたい。
				ComponentName componentName = intent.getComponent();
				String className = (componentName == null) ? null : componentName.getClassName();
				if (className != null && counters != null) {
					// The key is the launched class name, which is the activity name that
					// AppListAdapter and UsageComparator read counts by.
					counters.increment(className);
				}
			} catch (ActivityNotFoundException e) {
				// No activity was started, so there is nothing to reload for.
				applicationList.reloadPending = false;

			}
			break;
			
		case 2:
			// アプリ詳細画面を表示する。
			applicationList.reloadPending = true;
			try {
				// API level 8 and below have no ACTION_APPLICATION_DETAILS_SETTINGS, so the
				// Settings details activity is named directly and the package is passed under two
				// extra keys.
				if (Build.VERSION.SDK_INT <= 8) {
					Intent intent = new Intent("android.intent.action.VIEW");
					intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
					intent.putExtra("com.android.settings.ApplicationPkgName", appInfo.getPackageName());
					intent.putExtra("pkg", appInfo.getPackageName());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					applicationList.getApplicationContext().startActivity(intent);

				} else {
					Intent intent;
					intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					// Newer platforms identify the app by a package: URI, for example
					// package:com.example.app.
					intent.setData(Uri.parse("package:"+appInfo.getPackageName()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					applicationList.getApplicationContext().startActivity(intent);
				}

			} catch (ActivityNotFoundException e) {
				// The details screen did not open, so the pending reload is withdrawn.
				applicationList.reloadPending = false;

			}
			break;

		case 3:
			// 利用回数をリセットする。
			if (counters != null) {
				// Counters are reset by activity class name, the same key under which launches are
				// counted.
				counters.resetPrefix(appInfo.getActivityName());
			}
			break;
		}
		adapter.notifyDataSetChanged();
		return;
	}

}

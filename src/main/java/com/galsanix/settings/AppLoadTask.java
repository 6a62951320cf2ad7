/*
 * Loads every launcher activity into AppInfo objects off the UI thread and then shows them in the
 * ListView, sorted by label. onPreExecute shows ApplicationList's progress dialog and creates the
 * apps list, and doInBackground fills that list. onPostExecute runs back on the UI thread: it
 * sorts the list, wraps it in an AppListAdapter, clears the task reference and rewires the drawer
 * toolbar. The ListView is taken from the first execute argument.
 */
package com.galsanix.settings;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.widget.ListView;

import com.galsanix.kisekaelauncher.DrawerToolbar;
import com.galsanix.kisekaelauncher.PreferenceListener;
import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.kisekaetouch.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * インストール済アプリ表示タスク
 */
final class AppLoadTask extends AsyncTask<ListView, Integer, Integer> {
	ListView listView;
	final ApplicationList applicationList;
	private List<AppInfo> apps;

	/**
	 * コンストラクタ。
	 * @param list
	 *            リストのインスタンス
	 */
	AppLoadTask(ApplicationList list) {
		applicationList = list;
	}

	/**
	 * アプリのロード。
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected final Integer doInBackground(ListView... views) {
		return loadApps(views);
	}

	/**
	 * 
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected final void onPostExecute(Integer result) {
		super.onPostExecute(result);
		applicationList.loadTask = null;
		if (applicationList.progressDialog != null){
			applicationList.progressDialog.dismiss();
		}

		// ラベル順でソート
		Collections.sort(apps, new AppNameComparator(this));

		// リスト表示
		AppListAdapter adapter = new AppListAdapter(applicationList, applicationList, LayoutIds.application_list_item, apps);

		listView.setAdapter(adapter);
		// The adapter now owns the list, so the task drops its own reference.
		apps = null;

		applicationList.loadTask = null;

		// ツールバーの再設定
		DrawerToolbar toolbar = (DrawerToolbar) applicationList.findViewById(ViewIds.drawer_toolbar);
		// applicationList must implement PreferenceListener or this cast throws.
		toolbar.setListener((PreferenceListener) applicationList);
		toolbar.refresh();
	}

	/**
	 * 前処理を行う。
	 * 
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// show is called without a null check, so the progress dialog must exist before execute,
		// unlike in onPostExecute.
		applicationList.progressDialog.show();
		apps = new ArrayList<AppInfo>();
	}

	/**
	 * アプリをロードし、リストに格納する。
	 * 
	 * @param views
	 *            ListView のインスタンス
	 * @return 正常終了時にnullだけど、Integerオブジェクトとして存在
	 */
	private Integer loadApps(ListView... views) {
		// Runs on the background thread; views[0] must be present.
		listView = views[0];

		// インストール済アプリ取得
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		// リソース読み込み.
		try {
			// ACTION_MAIN with CATEGORY_LAUNCHER matches the launcher-visible activities. Any
			// exception while querying or building entries is swallowed, leaving apps holding the
			// entries read so far.
			List<ResolveInfo> resolveInfoList = applicationList
					.getPackageManager().queryIntentActivities(intent, 0);

			// リストに格納。
			for (ResolveInfo resolveInfo : resolveInfoList) {
				AppInfo app = new AppInfo(applicationList, resolveInfo);
				apps.add(app);
			}
		} catch (Exception e) {
			// 例外が発生した時

		}
		// The result is not used; onPostExecute reads apps instead.
		return null;
	}
}

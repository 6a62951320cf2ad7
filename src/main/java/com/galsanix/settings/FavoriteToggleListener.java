/*
 * Click handler for an app row's favourite button. It flips the AppInfo's enabled flag, stores
 * that as the app's grid visibility, and swaps the button icon through
 * AppListAdapter.setFavoriteIcon.
 */
package com.galsanix.settings;

import android.view.View;

/**
 * お気に入りアイコンがクリックされた時の処理を示すクラス。
 */
final class FavoriteToggleListener implements View.OnClickListener {
	final AppListAdapter adapter;
	final AppInfo appInfo;
	final AppViewHolder holder;
	/**
	 * コンストラクタ。
	 * @param _adapter
	 *            アプリケーションリストアダプタのインスタンス
	 * @param _appInfo
	 *            appInfoのインスタンス
	 * @param _viewHolder
	 *            ビューホルダのインスタンス
	 */
	FavoriteToggleListener(AppListAdapter _adapter, AppInfo _appInfo, AppViewHolder _viewHolder) {
		adapter = _adapter;
		appInfo = _appInfo;
		holder = _viewHolder;
	}

	/**
	 * クリック時の操作。
	 * @param view
	 *            選択されたビューのオブジェクト
	 */
	@Override
	public final void onClick(View view) {
		appInfo.setEnabled(!appInfo.isEnabled());
		String packageName = appInfo.getPackageName();
		String activityName = appInfo.getActivityName();
		// Uses the already flipped value, so the stored visibility and the icon match the
		// in-memory flag. The holder is the one bound when getView created this listener.
		KisekaePreference.setGridItemVisible(adapter.applicationList, packageName, activityName, appInfo.isEnabled());
		AppListAdapter.setFavoriteIcon(holder.favoriteButton, appInfo.isEnabled());
	}
}

package com.galsanix.settings;

import java.util.Comparator;

/**
 * アプリ名比較用リスナ一。
 */
final class AppNameComparator implements Comparator<AppInfo> {
	final AppLoadTask task;

	/**
	 * コンストラクタ。
	 * @param _task
	 *            AppLoadTaskのインスタンス
	 */
	AppNameComparator(AppLoadTask _task) {
		task = _task;
	}

	/**
	 * 比較操作。
	 * @param aName
	 *            左辺
	 * @param bName
	 *            右辺
	 * @return ラベルの比較結果
	 */
	@Override
	public final int compare(AppInfo aName, AppInfo bName) {
		// Orders labels ascending with the shared collator. The task reference plays no part in
		// the comparison.
		return ApplicationList.collator.compare(aName.label, bName.label);
	}
}

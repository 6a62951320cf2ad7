package com.galsanix.settings;

import java.util.Comparator;

/**
 * 日付比較リスナ一。
 */
final class DateComparator implements Comparator<AppInfo> {
	final ApplicationList applicationList;

	/**
	 * コンストラクタ。
	 * @param list
	 *            AppListのインスタンス
	 */
	DateComparator(ApplicationList list) {
		applicationList = list;
	}

	/**
	 * 比較操作。
	 */
	@Override
	public final int compare(AppInfo aLayer, AppInfo bLayer) {
		// Equal dates compare equal. Otherwise ascending puts older APKs first and descending puts
		// newer ones first.
		if (aLayer.lastModified == bLayer.lastModified) {
			return 0;
		}
		if (applicationList.sortAscending) {
			return (aLayer.lastModified < bLayer.lastModified) ? -1 : 1;
		} else {
			return (aLayer.lastModified > bLayer.lastModified) ? -1 : 1;
		}
	}
}

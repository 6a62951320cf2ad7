package com.galsanix.settings;

import java.util.Comparator;

/**
 * 日付比較リスナ一。
 */
public final class DateComparator implements Comparator<AppInfo> {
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
		return compare(aLayer.lastModified, bLayer.lastModified, applicationList.sortAscending);
	}

	/**
	 * The Date order of two APK dates, here and in the drawer.
	 */
	public static int compare(long aLastModified, long bLastModified, boolean sortAscending) {
		// Equal dates compare equal. Otherwise ascending puts older APKs first and descending puts
		// newer ones first.
		if (aLastModified == bLastModified) {
			return 0;
		}
		if (sortAscending) {
			return (aLastModified < bLastModified) ? -1 : 1;
		} else {
			return (aLastModified > bLastModified) ? -1 : 1;
		}
	}
}

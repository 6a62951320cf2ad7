package com.galsanix.settings;

import java.util.Comparator;

/**
 * アプリケーションラベル 比較リスナ一。
 */
final class LabelComparator implements Comparator<AppInfo> {

	final ApplicationList applicationList;
	/**
	 * コンストラクタ。
	 * @param list
	 *            AppListのインスタンス
	 */
	LabelComparator(ApplicationList list) {
		applicationList = list;
	}

	/**
	 * 比較操作。
	 */
	@Override
	public final int compare(AppInfo aLayer, AppInfo bLayer) {
		// Labels are compared with the shared collator. Descending swaps which argument goes
		// first.
		if (applicationList.sortAscending) {
			return ApplicationList.collator.compare(aLayer.label, bLayer.label);
		} else {
			return ApplicationList.collator.compare(bLayer.label, aLayer.label);
		}
	}
}

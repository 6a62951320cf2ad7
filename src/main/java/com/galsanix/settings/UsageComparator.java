/*
 * Orders apps by launch count from PersistentCounters, most-used first unless sortAscending is
 * set, with equal counts ordered by label.
 */
package com.galsanix.settings;

import com.galsanix.kisekaelauncher.PersistentCounters;

import java.util.Comparator;

/**
 * 利用回数比較用 比較リスナ一。
 */
final class UsageComparator implements Comparator<AppInfo> {
	final ApplicationList applicationList;

	/**
	 * コンストラクタ。
	 * 
	 * @param list
	 *            AppListのインスタンス
	 */
	UsageComparator(ApplicationList list) {
		applicationList = list;
	}

	/**
	 * 比較操作。
	 */
	@Override
	public final int compare(AppInfo aLayer, AppInfo bLayer) {
		PersistentCounters counters = PersistentCounters.getInstance();
		if (counters == null) {
			// Without counters every pair compares equal, so a stable sort keeps the existing
			// order.
			return 0;
		}

		int aCount = counters.getCount(aLayer.activityName);
		int bCount = counters.getCount(bLayer.activityName);
		// Example: counts 3 and 7 give diff 4, so descending puts the 7 first, while ascending
		// returns 3 - 7 = -4.
		int diff = bCount - aCount;
		if (0 == diff) {
			// 利用回数が同じ場合はラベル順で並べなおす。
			return ApplicationList.collator.compare(aLayer.label, bLayer.label);
		}
		if (applicationList.sortAscending) {
			return aCount - bCount;
		} else {
			return diff;
		}
	}
}

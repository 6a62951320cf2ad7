/*
 * Orders shortcut items by the count stored for their component class, highest first, or lowest
 * first when the model's descending flag is set; equal counts fall back to ascending title order.
 */
package com.galsanix.kisekaelauncher;

import java.util.Comparator;

/**
 * カウント順ソート。PersistentCounters の値に基づいて比較し、同値ならタイトル順。
 */
final class RankedAppComparator implements Comparator {
    final LauncherModel model;

    RankedAppComparator(LauncherModel model) {
        this.model = model;
    }

    public final int compare(Object o1, Object o2) {
        ShortcutInfo2 a = (ShortcutInfo2) o1;
        ShortcutInfo2 b = (ShortcutInfo2) o2;
        PersistentCounters counters = PersistentCounters.getInstance();
        // Without counters every pair compares equal.
        if (counters == null) {
            return 0;
        }
        int countA = counters.getCount(a.intent.getComponent().getClassName());
        int countB = counters.getCount(b.intent.getComponent().getClassName());
        // Example: countA 5 and countB 2 give -3, so a sorts first; descending returns 3, so b
        // does.
        int diff = countB - countA;
        if (diff == 0) {
            return LauncherModel.collator.compare(a.title.toString(), b.title.toString());
        }
        if (model.descending) {
            return countA - countB;
        }
        return diff;
    }
}

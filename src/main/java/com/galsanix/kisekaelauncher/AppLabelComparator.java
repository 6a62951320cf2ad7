/*
 * Orders shortcut items by title through the shared collator, reversing when the model's
 * descending flag is set.
 */
package com.galsanix.kisekaelauncher;

import java.util.Comparator;

/**
 * 名前順ソート（ShortcutInfo2 のタイトル比較）。
 */
final class AppLabelComparator implements Comparator {
    final LauncherModel model;

    AppLabelComparator(LauncherModel model) {
        this.model = model;
    }

    public final int compare(Object o1, Object o2) {
        ShortcutInfo2 a = (ShortcutInfo2) o1;
        ShortcutInfo2 b = (ShortcutInfo2) o2;
        if (model.descending) {
            // Swapping the arguments reverses the collator order.
            return LauncherModel.collator.compare(b.title.toString(), a.title.toString());
        }
        return LauncherModel.collator.compare(a.title.toString(), b.title.toString());
    }
}

/*
 * Buffers app items and, when run on the UI thread, appends them to the adapter with one change
 * notification per batch. The query task fills an instance through addAndCheckFull, posts it at
 * four items and starts a new one; only the first instance of a query clears the adapter.
 */
package com.galsanix.kisekaelauncher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * AppQueryTask 用のバッチ投稿ランナブル。
 * ArrayList にバッチし、UI スレッドでアダプタに反映する。
 */
final class AppBatchPoster implements Runnable {
    private final ShortcutAdapter adapter;
    private final ArrayList pending;
    private final WeakReference launcherRef;
    /**
     * Cleared after the first run, so the same instance never clears the adapter twice.
     */
    private boolean firstBatch;

    AppBatchPoster(Launcher launcher, ShortcutAdapter adapter, boolean isFirst) {
        this.firstBatch = true;
        this.adapter = adapter;
        this.firstBatch = isFirst;
        pending = new ArrayList(4);
        launcherRef = new WeakReference(launcher);
    }

    public final void run() {
        ShortcutAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        if (firstBatch) {
            adapter.setNotifyOnChange(false);
            adapter.clear();
            firstBatch = false;
        }

        ArrayList batch = pending;
        int batchSize = batch.size();
        for (int i = 0; i < batchSize; i++) {
            // Notification stays off during the adds; the single notifyDataSetChanged below
            // refreshes once.
            adapter.setNotifyOnChange(false);
            adapter.add(batch.get(i));
        }
        batch.clear();

        Launcher launcher = (Launcher) launcherRef.get();
        if (launcher != null) {
            launcher.onBatchAdded();
        }
        adapter.notifyDataSetChanged();
    }

    final boolean addAndCheckFull(ShortcutInfo2 item) {
        ArrayList batch = pending;
        batch.add(item);
        return batch.size() >= 4;
    }
}

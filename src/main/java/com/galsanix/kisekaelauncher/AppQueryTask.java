/*
 * Queries the package manager for launcher activities, turns each visible one into a shortcut item
 * and streams the items to the adapter in four-item batches posted to the UI thread. The task
 * sleeps one second first, holds the launcher only weakly, and checks a cancel flag set from
 * another thread between items. Uncancelled runs report completion to the model, and running drops
 * to false on both the early and the normal return.
 */
package com.galsanix.kisekaelauncher;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.galsanix.settings.KisekaePreference;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * ランチャー対象の全アクティビティを問い合わせ、結果を AppBatchPoster でアダプタに流すタスク。
 * 問い合わせの前に 1 秒 sleep する。
 */
final class AppQueryTask implements Runnable {
    final LauncherModel model;

    private final boolean lowPriority;
    private final WeakReference launcherRef;
    private final int taskId;
    /**
     * Volatile so a cancel or status read from another thread is seen without locking.
     */
    private volatile boolean cancelled;
    private volatile boolean running;

    AppQueryTask(LauncherModel model, Launcher launcher, boolean lowPriority) {
        this.model = model;
        this.lowPriority = lowPriority;
        this.launcherRef = new WeakReference(launcher);
        this.running = true;
        taskId = LauncherModel.taskCounter.getAndIncrement();
    }

    final void cancel() {
        cancelled = true;
    }

    final boolean isRunning() {
        return running;
    }

    public final void run() {
        // Android treats larger values as lower priority: 0 is the default level and 10 is
        // background.
        int priority;
        if (lowPriority) {
            priority = 0;
        } else {
            priority = 10;
        }
        android.os.Process.setThreadPriority(priority);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        Intent queryIntent = new Intent("android.intent.action.MAIN", null);
        queryIntent.addCategory("android.intent.category.LAUNCHER");
        Launcher launcher = (Launcher) launcherRef.get();
        if (launcher == null) {
            running = false;
            return;
        }
        PackageManager pm = launcher.getPackageManager();
        List apps = pm.queryIntentActivities(queryIntent, 0);
        // A cancel during the sleep or the query skips item creation and posting entirely.
        if (apps != null && !cancelled) {
            int appCount = apps.size();
            ShortcutAdapter adapter = model.adapter;
            AppBatchPoster poster = new AppBatchPoster(launcher, adapter, true);
            HashMap titleMap = model.cache;

            for (int i = 0; i < appCount && !cancelled; i++) {
                ResolveInfo info = (ResolveInfo) apps.get(i);
                boolean visible = KisekaePreference.isGridItemVisible(
                        launcher, info.activityInfo.packageName, info.activityInfo.name);
                if (visible) {
                    ShortcutInfo2 item = LauncherModel.createItem(pm, titleMap, info, launcher);
                    // A full batch goes to the UI thread and is replaced, so the posted list is
                    // never added to again.
                    if (poster.addAndCheckFull(item) && !cancelled) {
                        launcher.runOnUiThread(poster);
                        poster = new AppBatchPoster(launcher, adapter, false);
                    }
                }
            }

            // Posts the remainder, which may be empty; if no batch ever filled, this first poster
            // still clears the adapter.
            launcher.runOnUiThread(poster);
        }

        if (!cancelled) {
            LauncherModel.onTaskComplete(model);
        }
        running = false;
    }
}

/*
 * Runnable that, when run, posts a NotifyRunnable to the stored Handler, so the per-name
 * notifyInfo calls run on that handler's thread with the stored names and activity.
 */
package com.galsanix.kisekaelauncher;

import android.app.Activity;
import android.os.Handler;

final class NotifyTask implements Runnable {
    final Handler handler;
    final String[] names;
    final Activity activity;

    NotifyTask(Handler notifyHandler, String[] msgArray, Activity activity) {
        this.handler = notifyHandler;
        this.names = msgArray;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.handler.post(new NotifyRunnable(this));
    }
}

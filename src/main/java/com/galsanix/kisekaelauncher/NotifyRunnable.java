package com.galsanix.kisekaelauncher;

final class NotifyRunnable implements Runnable {
    final NotifyTask task;

    NotifyRunnable(NotifyTask notifyTask) {
        this.task = notifyTask;
    }

    @Override
    public final void run() {
        int msgIndex = 0;
        int length = task.names.length;
        // names and NotifyCheck.notifyFiles are paired by index, so notifyFiles must be at least as
        // long as names.
        while (msgIndex < length) {
            NotifyCheck.notifyInfo(task.activity, task.names[msgIndex], NotifyCheck.notifyFiles[msgIndex]);
            msgIndex++;
        }
    }
}

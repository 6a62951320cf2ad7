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
        // names and NotifyCheck.fileNames are paired by index, so fileNames must be at least as
        // long as names.
        while (msgIndex < length) {
            NotifyCheck.access$2100(task.activity, task.names[msgIndex], NotifyCheck.fileNames[msgIndex]);
            msgIndex++;
        }
    }
}

/*
 * Reloads an application list in the background whenever its broadcast arrives, replacing any load
 * still held by the list.
 */
package com.galsanix.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Loads the application list again when a package is removed.
 */
final class PackageRemovedReceiver extends BroadcastReceiver {
	final ApplicationList list;

	PackageRemovedReceiver(ApplicationList list) {
		this.list = list;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (list.loadTask != null) {
			// cancel(false) asks the old load to stop without interrupting it. The list's field is
			// then pointed at a new task, which loads into the list's view.
			list.loadTask.cancel(false);
		}
		list.loadTask = new AppLoadTask(list);
		list.loadTask.execute(list.listView);
	}
}

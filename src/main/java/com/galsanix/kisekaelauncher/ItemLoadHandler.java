/*
 * Splits loaded items and widgets into batches and binds them to the launcher through numbered
 * messages. What 1 binds shortcutItems, 2 binds pendingItems, 3 finishes binding, 4 binds appItems
 * and 5 binds deferredItems; message 2 is posted by this class's own idle callback and 5 by
 * IdleNotifier. The launcher is held through a WeakReference, and each message is dropped once it
 * has been collected or cancelled is set.
 */
package com.galsanix.kisekaelauncher;

import android.os.Handler;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

final class ItemLoadHandler extends Handler implements MessageQueue.IdleHandler {
	/**
	 * Set from outside to make handleMessage ignore every later message.
	 */
	public boolean cancelled = false;
	private final WeakReference launcherRef;
	private final ArrayList appItems = new ArrayList();
	private final ArrayList shortcutItems;
	private final LinkedList pendingItems;
	private LinkedList deferredItems;
	private final ShortcutAdapter callback;

	ItemLoadHandler(Launcher launcher, ArrayList items, ArrayList appWidgetInfo, ShortcutAdapter callback) {
		this.launcherRef = new WeakReference(launcher);

		this.shortcutItems = new ArrayList();

		this.callback = callback;

		int currentScreen = launcher.workspace.getCurrentScreen();
		int size = appWidgetInfo.size();

		this.pendingItems = new LinkedList();
		this.deferredItems = new LinkedList();

		LauncherAppWidgetInfo item1;

		// Widgets of the current screen first, then other screens below 20; the rest are deferred
		for(int i = 0; i < size; ++i) {
			item1 = (LauncherAppWidgetInfo)appWidgetInfo.get(i);

			if(item1.screen == currentScreen) {
				this.pendingItems.addFirst(item1);
			}
			else if(item1.screen < 20) {
				this.pendingItems.addLast(item1);
			}
			else {
				this.deferredItems.addLast(item1);
			}
		}

		this.appItems.clear();

		for(int i = 0; i < items.size(); ++i) {
			// Items on screens below 20, or on screen 101, form the first batch; all others go to
			// appItems.
			if(((ItemInfo)items.get(i)).screen < 20 || ((ItemInfo)items.get(i)).screen == 101) {
				this.shortcutItems.add(items.get(i));
			}
			else {
				this.appItems.add(items.get(i));
			}
		}

		// Bit 1 keeps the first batch, bit 2 the deferred batch
		if((Launcher.pendingReloadFlags & 1) == 0) {
			this.shortcutItems.clear();
			this.pendingItems.clear();
		}

		if((Launcher.pendingReloadFlags & 2) == 0) {
			this.appItems.clear();
			this.deferredItems.clear();
		}

		// Resetting to 3 means the next handler built keeps both batches unless the flags are
		// cleared again in between.
		Launcher.pendingReloadFlags = 3;
	}

	public final void scheduleBindShortcuts() {
		this.obtainMessage(1, 0, this.shortcutItems.size()).sendToTarget();
	}

	public final void scheduleBindApps() {
		this.obtainMessage(4, 0, this.appItems.size()).sendToTarget();
	}

	@Override
	public final void handleMessage(Message message) {
		Launcher launcher = (Launcher)this.launcherRef.get();

		if(launcher != null && !this.cancelled) {
			switch(message.what) {
				case 1:
					launcher.bindItems(this, message.what, this.shortcutItems, message.arg1, message.arg2);
					break;
				case 2:
					launcher.bindAppWidgets(this, message.what, this.pendingItems);
					break;
				case 3:
					launcher.finishBindingItems(this, this.callback);
					break;
				case 4:
					// With the addon disabled the app batch is bound over a 0 to 0 range rather
					// than the range queued by scheduleBindApps.
					if(!Launcher.addonEnabled) {
						launcher.bindItems(this, message.what, this.appItems, 0, 0);
					}
					else {
						launcher.bindItems(this, message.what, this.appItems, message.arg1, message.arg2);
					}
					break;
				case 5:
					if(!Launcher.addonEnabled) {
						launcher.bindAppWidgets(this, message.what, new LinkedList());
					}
					else {
						launcher.bindAppWidgets(this, message.what, this.deferredItems);
					}
			}
		}
	}

	@Override
	public final boolean queueIdle() {
		this.obtainMessage(2).sendToTarget();
		return false;
	}
}

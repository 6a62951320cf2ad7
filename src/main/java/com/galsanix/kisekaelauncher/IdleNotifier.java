/*
 * Posts message 5 to the ItemLoadHandler once the queue goes idle; returning false removes this
 * handler after that single run.
 */
package com.galsanix.kisekaelauncher;

import android.os.MessageQueue;

final class IdleNotifier implements MessageQueue.IdleHandler {
	final ItemLoadHandler handler;

	IdleNotifier(ItemLoadHandler itemLoadHandler) {
		this.handler = itemLoadHandler;
	}

	@Override
	public final boolean queueIdle() {
		this.handler.obtainMessage(5).sendToTarget();
		return false;
	}
}

/*
 * Sends every queued event to ScriptExtension in HashMap iteration order rather than arrival
 * order. It then clears the queue and sets uiReady, so later events go straight through.
 */
package com.galsanix.util;

import com.galsanix.vividui.uisuite.ScriptExtension;

import java.util.Iterator;
import java.util.Map;

final class PendingEventFlusher implements Runnable {
	final DeviceEventNotifier owner;
	PendingEventFlusher(DeviceEventNotifier owner){
		this.owner = owner;
	}
	public final void run() {
		for(Iterator i = owner.pendingEvents.entrySet().iterator(); i.hasNext(); ){
			Map.Entry e = (Map.Entry)i.next();
			String eventName = (String) e.getKey();
			PendingEvent pe = (PendingEvent)e.getValue();
			ScriptExtension.addEntry(eventName, pe.level, pe.data);
		}
		owner.pendingEvents.clear();
		owner.uiReady = true;
	}
}

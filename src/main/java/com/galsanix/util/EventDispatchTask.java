/*
 * Runs on the UI thread for a single event. Once uiReady is set it passes name, value and data to
 * ScriptExtension; otherwise it queues them, replacing any waiting event of the same name.
 */
package com.galsanix.util;

import com.galsanix.vividui.uisuite.ScriptExtension;

final class EventDispatchTask implements Runnable {
	final DeviceEventNotifier owner;
	final String eventName;
	final int eventValue;
	final String eventData;
	EventDispatchTask(DeviceEventNotifier owner, String eventName, int eventValue, String eventData){
		this.owner = owner;
		this.eventName = eventName;
		this.eventValue = eventValue;
		this.eventData = eventData;
	}
	public final void run() {
		if(owner.uiReady == true){
			ScriptExtension.addEntry(eventName, eventValue, eventData);
		}else{
			// UIの準備ができるまで保留する
			owner.pendingEvents.put(eventName, new PendingEvent(eventValue, eventData));
		}
	}
}

/*
 * Holds one queued event's level and data until PendingEventFlusher forwards it.
 */
package com.galsanix.util;

final class PendingEvent {
	int level;
	String data;
	public PendingEvent(int level, String data){
		this.level = level;
		this.data = data;
	}
}

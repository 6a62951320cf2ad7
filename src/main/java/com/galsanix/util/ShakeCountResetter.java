/*
 * Sets shakeCount to 0, which both clears a partial count and lifts the -1 block.
 */
package com.galsanix.util;

final class ShakeCountResetter implements Runnable{
	final DeviceEventNotifier owner;
	ShakeCountResetter(DeviceEventNotifier owner){
		this.owner = owner;
	}
	public final void run() {
		this.owner.shakeCount = 0;
	}
}

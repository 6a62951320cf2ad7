package com.galsanix.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Passes battery changes on as the runtime's battery event: the level in percent and whether the
 * battery is charging.
 */
final class BatteryStateReceiver extends BroadcastReceiver {
	final DeviceEventNotifier owner;
	BatteryStateReceiver(DeviceEventNotifier owner){
		this.owner = owner;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
		boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
		this.owner.dispatchEvent("NotifyBatteryLevel", scale > 0 ? level * 100 / scale : level, charging ? "charging" : "");
	}
}

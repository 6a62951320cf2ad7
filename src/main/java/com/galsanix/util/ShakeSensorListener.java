/*
 * Turns accelerometer samples into shake events. Each sample updates the owner's magnitude and a
 * decaying energy, and spikes above shakeThreshold advance shakeCount, until enough of them fire
 * NotifyShakeEvent.
 */
package com.galsanix.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class ShakeSensorListener implements SensorEventListener {
	final DeviceEventNotifier owner;
	ShakeSensorListener(DeviceEventNotifier owner){
		this.owner = owner;
	}
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {}
	public final void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		this.owner.previousMagnitude = this.owner.magnitude;
		this.owner.magnitude = (float) Math.sqrt(x * x + y * y + z * z);
		float delta = this.owner.magnitude - this.owner.previousMagnitude;
		// The energy keeps 90% of its old value plus the latest change; for example, 2.0 with a
		// jump of 1.0 gives 2.8, above the default 2.5.
		this.owner.accelerationEnergy = this.owner.accelerationEnergy * 0.9f + delta;
		if(DeviceEventNotifier.shakeEnabled && this.owner.accelerationEnergy > DeviceEventNotifier.shakeThreshold && this.owner.shakeCount >= 0){
			// With the default limit of 2, the first spike sets the count to 1 and arms a 2 second
			// reset. A second spike within that window fires the event, sets -1 and blocks further
			// shakes for 10 seconds until the reset runs.
			if(this.owner.shakeCount < DeviceEventNotifier.shakeCountLimit - 1){
				// 判定待ち状態に入る
				++(this.owner.shakeCount);
				this.owner.handler.removeCallbacks(this.owner.resetShakeCountTask);
				this.owner.handler.postDelayed(this.owner.resetShakeCountTask, 2000);
			}else{
				// イベント発火
				this.owner.shakeCount = -1;
				this.owner.dispatchEvent("NotifyShakeEvent", 0, "");
				// 10秒間はイベントを飛ばさない
				this.owner.handler.removeCallbacks(this.owner.resetShakeCountTask);
				this.owner.handler.postDelayed(this.owner.resetShakeCountTask, 10000);
			}
		}
	}
}

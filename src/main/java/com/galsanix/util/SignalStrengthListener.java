/*
 * Converts each signal strength change into a level from 0 to 4. It passes that level to
 * dispatchEvent as NotifySignalStrength with empty data.
 */
package com.galsanix.util;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

final class SignalStrengthListener extends PhoneStateListener{
	final DeviceEventNotifier owner;
	SignalStrengthListener(DeviceEventNotifier owner){
		this.owner = owner;
	}
    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        int level = DeviceEventNotifier.toSignalLevel(signalStrength);
        this.owner.dispatchEvent("NotifySignalStrength", level, "");
    }

}

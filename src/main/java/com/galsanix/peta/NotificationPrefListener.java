/*
 * Starts polling when the "notification" preference holds a value. When the value is removed, it
 * cancels the alarm and clears the notification. Changes to other keys are ignored.
 */
package com.galsanix.peta;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

final class NotificationPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	final Context	context;

	NotificationPrefListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		if("notification".equals(key)) {
			String uuid = preferences.getString("notification", null);
			if(uuid != null) {
				Intent intent = new Intent(context, PollingService.class);
            	// Runs one poll at once; that poll schedules the next alarm itself.
            	context.startService(intent);
			}
			else {
				PollingService.cancelPolling(context);
			}
		}
	}
}

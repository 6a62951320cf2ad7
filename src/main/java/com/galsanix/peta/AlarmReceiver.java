/*
 * Each alarm broadcast starts PollingService while the wakeful receiver holds a wake lock, so the
 * device stays awake for the poll.
 */
package com.galsanix.peta;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class AlarmReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // サービス起動
        Intent sintent = new Intent(context, PollingService.class);
        startWakefulService(context, sintent);
    }

}

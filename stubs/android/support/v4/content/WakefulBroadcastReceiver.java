/*
 * Stand-in for the support library's WakefulBroadcastReceiver (served only as an AAR, which Maven
 * cannot put on a class path): a receiver that starts a service while holding a wake lock.
 */
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
    /** How long the wake lock is held at most while the service starts its work. */
    private static final long WAKE_LOCK_TIMEOUT = 60 * 1000L;

    public static ComponentName startWakefulService(Context context, Intent intent) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:" + intent.getComponent());
        lock.setReferenceCounted(false);
        lock.acquire(WAKE_LOCK_TIMEOUT);
        return context.startService(intent);
    }
}

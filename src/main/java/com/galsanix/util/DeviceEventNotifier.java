/*
 * Delivers signal strength and shake events, and registers a battery receiver, for a Launcher into
 * ScriptExtension on the UI thread. start registers the battery receiver, the signal listener and
 * the accelerometer listener, and stop undoes them. The signal and shake listeners end in
 * dispatchEvent, which posts an EventDispatchTask that either forwards the event or keeps it in
 * pendingEvents until a PendingEventFlusher from flushOnUiThread sets uiReady. The activity is
 * held weakly, so start, stop, dispatchEvent and flushOnUiThread return quietly once it is gone.
 * Shake detection shares shakeCount, the magnitude fields and the handler with ShakeSensorListener
 * and ShakeCountResetter.
 */
package com.galsanix.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.galsanix.kisekaelauncher.Launcher;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 *　デバイスイベントをスクリプトに通知するクラス。
 *　バッテリー残量の通知、シグナルレベルの通知など
 * */
public final class DeviceEventNotifier {
    /**　振動判定の加速度 */
    public static float shakeThreshold = 2.5f;
    /**　シェイクイベントの発火に必要な振動カウント数 */
    public static int shakeCountLimit = 2;
    
    private TelephonyManager telephonyManager;
    private SensorManager sensorManager;
    
    /**
     * -1 blocks shake detection, and 0 or more counts spikes. ShakeCountResetter sets it back to
     * 0.
     */
    int shakeCount;
    /**
     * Created in the constructor, so it posts to the constructing thread's looper; it runs the
     * reset task.
     */
    Handler handler;
    
    /**
     * False until PendingEventFlusher runs; while false, EventDispatchTask queues events instead
     * of forwarding them.
     */
    boolean uiReady;
    WeakReference activityRef;
    /**
     * Keyed by event name, so a newer event replaces an older waiting one of the same name. It is
     * only touched by runnables posted to the UI thread.
     */
    HashMap pendingEvents = new HashMap();
    
    BroadcastReceiver batteryReceiver = new BatteryStateReceiver(this);
    
    private PhoneStateListener signalListener = new SignalStrengthListener(this);
    Runnable resetShakeCountTask = new ShakeCountResetter(this);
    
    /**
     * Static, so this one flag gates shake events for every instance.
     */
    static boolean shakeEnabled = false;
    /**
     * Lengths of the last two acceleration vectors; their difference feeds accelerationEnergy.
     */
    float previousMagnitude, magnitude;
    float accelerationEnergy;
    
    private final SensorEventListener shakeListener = new ShakeSensorListener(this);
    /**
     *	@param	activity	スクリプトに通知するActiity（この中の{@code runOnUiThread}が呼ばれる）
     */
    public DeviceEventNotifier(Launcher activity){
        this.shakeCount = 0;
        this.handler = new Handler();
        this.activityRef = new WeakReference(activity);
        this.uiReady = false;
        
        this.telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        this.sensorManager = (SensorManager)activity.getSystemService(Context.SENSOR_SERVICE);
    }
    
    /**
     * Does nothing once uiReady is true or the activity is gone. Two calls before the flush runs
     * schedule two flushers, and the second finds an empty map.
     */
    public final void flushOnUiThread(){
        if(this.uiReady == false){
            Activity self = (Activity)this.activityRef.get();
            if(self == null) return;
            self.runOnUiThread(new PendingEventFlusher(this));
        }
    }
    
    /**
     * イベントの発火を開始する
     */
    public final void start(){
        Launcher activity = (Launcher)this.activityRef.get();
        if(activity == null) return;
        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        activity.registerReceiver(this.batteryReceiver, ifilter);
        
        this.telephonyManager.listen(this.signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        
        this.sensorManager.registerListener(this.shakeListener, this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        // -1 makes the shake listener ignore spikes until the reset task fires five seconds later.
        this.shakeCount = -1;
        this.handler.postDelayed(this.resetShakeCountTask, 5000);
    }
    
    /**
     * イベントの発火を終了する
     */
    public final void stop(){
        Launcher activity = (Launcher)this.activityRef.get();
        if(activity == null) return;
        // unregisterReceiver throws when the receiver was never registered, for example when stop
        // runs without a start; the catch keeps that from the caller.
        try {
            activity.unregisterReceiver(this.batteryReceiver);
            
            this.telephonyManager.listen(this.signalListener, PhoneStateListener.LISTEN_NONE);
            
            this.sensorManager.unregisterListener(this.shakeListener);
            this.handler.removeCallbacks(this.resetShakeCountTask);
        } catch (Exception e) {}
    }
    
    /**
     * Events are dropped while the activity is terminating or resuming. Otherwise
     * EventDispatchTask decides on the UI thread whether to forward or queue.
     */
    public final void dispatchEvent(String eventName, int level, String status){
        Launcher activity = (Launcher)this.activityRef.get();
        if(activity == null) return;
        // 終了中・復帰中は無視
        if(activity.isTerminating() || activity.isResuming()){
            return;
        }
        activity.runOnUiThread(new EventDispatchTask(this, eventName, level, status));
    }
    
    /**
     * Maps a SignalStrength to a level from 0 to 4. From SDK 14 it calls getLevel through
     * reflection; below 14, GSM uses asu thresholds that differ across SDK 7, and other networks
     * take the lower of the EVDO dBm and SNR levels.
     */
    final static int toSignalLevel(SignalStrength signalStrength) {
        int level = 0;
        if(Build.VERSION.SDK_INT < 14){
            if (signalStrength.isGsm()) {
                int asu = signalStrength.getGsmSignalStrength();
                if(Build.VERSION.SDK_INT <= 7){
                    // Example: asu 13 gives 3 in this branch and 4 in the next; asu 99 gives 0 in
                    // both.
                    if (asu <= 0 || asu == 99) level = 0;
                    else if (asu >= 16) level = 4;
                    else if (asu >= 8) level = 3;
                    else if (asu >= 4) level = 2;
                    else level = 1;
                }else{
                    if (asu <= 2 || asu == 99) level = 0;
                    else if (asu >= 12) level = 4;
                    else if (asu >= 8) level = 3;
                    else if (asu >= 5) level = 2;
                    else level = 1;
                }
            } else {
                int evdoDbm = signalStrength.getEvdoDbm();
                int evdoSnr = signalStrength.getEvdoSnr();

                int levelEvdoDbm = 0;
                if (evdoDbm >= -65) levelEvdoDbm = 4;
                else if (evdoDbm >= -75) levelEvdoDbm = 3;
                else if (evdoDbm >= -90) levelEvdoDbm = 2;
                else if (evdoDbm >= -105) levelEvdoDbm = 1;

                int levelEvdoSnr = 0;
                if (evdoSnr >= 7) levelEvdoSnr = 4;
                else if (evdoSnr >= 5) levelEvdoSnr = 3;
                else if (evdoSnr >= 3) levelEvdoSnr = 2;
                else if (evdoSnr > 0) levelEvdoSnr = 1;

                // Example: -80 dBm gives 2 and SNR 6 gives 3, so the level is 2.
                if(levelEvdoDbm < levelEvdoSnr) level = levelEvdoDbm;
                else level = levelEvdoSnr;

            }
        }else{
            try {
                // Any reflection failure is printed and the level stays 0.
                level = (Integer) signalStrength.getClass().getMethod("getLevel").invoke(signalStrength);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return level;
    }
    
    /**
     * 振動判定の有効・無効を設定する。
     * @param enabled 有効化するとtrue
     */
    public final static void setShakeEnabled(boolean enabled){
    	shakeEnabled = enabled;
    }
}

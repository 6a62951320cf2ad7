/*
 * Background service that polls a server for a status bar message while the "notification"
 * preference holds a value, which it sends as the uuid parameter. Each run records package version
 * info and fetches a settings JSON naming a release endpoint. It queries that endpoint, posts or
 * skips a notification, and stores the server's polling interval. It then schedules the next run
 * with an RTC_WAKEUP alarm aimed at AlarmReceiver. cancelPolling removes that alarm and the
 * notification. All values live in the one named preferences file that PreferenceWatcher watches.
 */
package com.galsanix.peta;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.galsanix.kisekaelauncher.LauncherConfig;
import com.galsanix.kisekaetouch.DialogResourceIds;
import com.galsanix.util.NotificationChannels;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class PollingService extends IntentService {

	public PollingService() {
		super("PollingService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
	    // Mode 0 is MODE_PRIVATE; the same file name is used for every read and write here.
	    SharedPreferences pref = getSharedPreferences("_JIPREF_dog2nd.tool.to%2F", 0);

	    // 自パッケージの情報を記録する
	    int versionCode = 0;
        // If the package lookup fails, these defaults are stored; otherwise versionCode 12 and
        // name 1.2 give "<package>/12(1.2)".
        String versionName = "";
        PackageManager pm = getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionCode = pi.versionCode;
            versionName = pi.versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
        }
        String packageInfo = getPackageName() + "/" + versionCode + "(" + versionName + ")";
        pref.edit().putString("package", packageInfo).commit();

		// One-hour default, replaced below by the "timeout" saved from the last successful poll.
		long timeout = 60 * 60 * 1000; // 60min

		pref = getSharedPreferences("_JIPREF_dog2nd.tool.to%2F", 0);
		if(pref != null) {
			timeout = pref.getLong("timeout", timeout);
		}

	    String state = getSharedPreferences("_JIPREF_dog2nd.tool.to%2F", 0).getString("notification", null);
	    // A null state means polling is off: no request is made and no new alarm is set, so the
	    // alarm chain stops here.
	    if(state != null) {
	    	try {
	    		// Two-step lookup: the settings response gives the "release" endpoint, which is
	    		// then called with the stored value as uuid.
	    		byte[] payload = fetchBytes("https://service.example/api/polling_setting");
	    		if(payload != null) {
	    			// Decoded with the platform default charset.
	    			String buf = new String(payload);
	    			JSONObject response = new JSONObject(buf);
	    			String url = (String) response.get("release");
	    			payload = fetchBytes(url + "?uuid=" + state);
	    			if(payload != null) {
		    			buf = new String(payload);
		    			response = new JSONObject(buf);
		    			int ret = response.getInt("ret");
		    			// Only ret 1 can show a message, and an empty message shows nothing; other
		    			// ret values still update the interval below.
		    			if(ret == 1) {
		    				JSONObject mi = (JSONObject) response.get("message_info");
		    				String message = (String) mi.get("message");
		    				if(!TextUtils.isEmpty(message)) {
		    					showNotification(this, message);
		    				}
		    			}
	    				// polling_distance is in minutes; for example 30 gives 30 × 60 × 1000 = 1
	    				// 800 000 ms. A missing key throws before the store, so the previous
	    				// interval is kept.
	    				long poll_dist = response.getLong("polling_distance");
	    				timeout = (poll_dist * 60 * 1000);

	    				pref = getSharedPreferences("_JIPREF_dog2nd.tool.to%2F", 0);
						pref.edit().putLong("timeout", timeout).commit();
	    			}
	    		}
	    	}
	    	catch(Exception e) {
	    		// A network or JSON failure is printed, and the alarm is still set with the last
	    		// known interval, so polling continues.
	    		e.printStackTrace();
	    	}

	    	// 次のパーリングのタイミングをアラーム登録する
	        Intent ialarm = new Intent(this, AlarmReceiver.class);
	        // The same explicit intent and request code 0 match the PendingIntent built in
	        // cancelPolling, so cancel finds it, and each new set replaces the earlier alarm.
	        PendingIntent pialarm = PendingIntent.getBroadcast(this, 0, ialarm, 0);

	        long next = System.currentTimeMillis() + timeout;

	        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
	        // The wall-clock alarm wakes the device; AlarmReceiver then starts this service again.
	        am.set(AlarmManager.RTC_WAKEUP, next, pialarm);
	    }
	}

	public static void cancelPolling(Context context) {
        Intent ialarm = new Intent(context, AlarmReceiver.class);
	    PendingIntent pialarm = PendingIntent.getBroadcast(context, 0, ialarm, 0);
	    AlarmManager am = (AlarmManager)context.getSystemService(ALARM_SERVICE);
	    // Cancelling the alarm stops future runs; passing a null message then removes notification
	    // 2001.
	    am.cancel(pialarm);

	    showNotification(context, null);
	}

    /**
     * Returns the whole body for HTTP 200. It returns null for other statuses, for any exception,
     * or when the thread is interrupted mid-read.
     */
    private static byte[] fetchBytes(String url) {
    	HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
        HttpConnectionParams.setSoTimeout(httpParams, 60000);
        HttpClient httpClient = new DefaultHttpClient(httpParams);
        InputStream in = null;
        ByteArrayOutputStream bos = null;
        try {
	        HttpGet httpGet = new HttpGet(url);
	        HttpResponse httpResponse = httpClient.execute(httpGet);
	        int status = httpResponse.getStatusLine().getStatusCode();
	        if(status == HttpStatus.SC_OK) {
	        	in = httpResponse.getEntity().getContent();
	        	byte[] buf = new byte[4096];
	        	bos = new ByteArrayOutputStream();
	        	while(true) {
	        		int bytes = in.read(buf);
	        		// read returns -1 at end of stream; a 0 result also ends the loop.
	        		if(bytes <= 0) {
	        			break;
	        		}
	        		bos.write(buf, 0, bytes);
	        		// Checked after each chunk; Thread.interrupted also clears the interrupt flag.
	        		if(Thread.interrupted()) {
	        			return null;
	        		}
	        	}
	        	bos.close();
	        	in.close();

	        	byte[] result = bos.toByteArray();
	        	return result;
	        }
        }
        catch(Exception e) {
        	try {
        		if(bos != null) {
        			bos.close();
        		}
        		if(in != null) {
        			in.close();
        		}
        	}
        	catch(Exception ignored) { }
        }
        finally {
        	// Runs on every path, including the returns inside try, releasing this call's own
        	// client connections.
        	httpClient.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * Posts notification 2001 for a non-empty message, or cancels it for a null or empty one; the
     * fixed id makes a new message replace the previous one.
     */
    private static void showNotification(Context context, String message) {
        String intent_action = LauncherConfig.getCommandAction();
        // Tapping the notification opens page 1 of the dashboard through the scheme from
        // LauncherConfig.getCommandAction(), limited to this package.
        String url = intent_action + "://dashboard?page=1";
        Intent ni = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ni.setPackage(context.getPackageName());

        // FLAG_UPDATE_CURRENT with request code 1000 keeps a single PendingIntent that is updated
        // in place.
        PendingIntent pi = PendingIntent.getActivity(context, 1000, ni, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), DialogResourceIds.LARGE_ICON_ID);
        // This constructor takes a notification channel id and needs API level 26 or later.
        Notification.Builder builder = new Notification.Builder(context.getApplicationContext(), NotificationChannels.channelId);

        builder.setContentIntent(pi);
        builder.setTicker(message);
        builder.setSmallIcon(DialogResourceIds.SMALL_ICON_ID);
        builder.setContentTitle("PETA きせかえtouch");
        builder.setContentText(message);
        builder.setLargeIcon(largeIcon);
        builder.setWhen(System.currentTimeMillis());

        // BigTextStyle lets a long message expand past one line.
        Notification.BigTextStyle style = new Notification.BigTextStyle(builder);
        style.setBigContentTitle("PETA きせかえtouch");
        style.bigText(message);

        NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(!TextUtils.isEmpty(message)) {
        	mgr.notify(2001, builder.build());
        }
        else {
        	mgr.cancel(2001);
        }
    }
}

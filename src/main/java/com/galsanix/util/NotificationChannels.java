/*
 * Registers the app's two notification channels: a default-importance channel with a green light
 * and private lockscreen visibility, and a low-importance background channel. Names come from
 * string resources.
 */
package com.galsanix.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.galsanix.kisekaetouch.StringIds2;

public final class NotificationChannels {

	public static String channelId = "kisekae-channel";
	public static String backgroundChannelId = "background-channel";
	
	public static void createChannels(Context context) {
		// Channels exist only from Android O (API 26); on older versions the method returns
		// without touching NotificationManager.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Each channel is created only when its id is not yet registered, so repeated calls leave
		// an existing channel as it is.
		if(notificationManager.getNotificationChannel(channelId) == null) {
			NotificationChannel mChannel = new NotificationChannel(channelId, context.getString(StringIds2.channelName), NotificationManager.IMPORTANCE_DEFAULT);
			mChannel.setLightColor(Color.GREEN);
			mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			notificationManager.createNotificationChannel(mChannel);
		}

		if(notificationManager.getNotificationChannel(backgroundChannelId) == null) {
			// Low importance posts without sound; this channel sets no light colour or lockscreen
			// visibility.
			NotificationChannel mChannel = new NotificationChannel(backgroundChannelId, context.getString(StringIds2.backgroundChannelName), NotificationManager.IMPORTANCE_LOW);
			notificationManager.createNotificationChannel(mChannel);
		}
	}

}

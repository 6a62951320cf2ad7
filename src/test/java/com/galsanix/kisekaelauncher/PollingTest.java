package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import com.galsanix.peta.PollingService;
import contentserver.ContentServer;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** PETA polling: the add-on preference "notification" starts it, the alarm repeats it, removing the preference stops it. */
@RunWith(RobolectricTestRunner.class)
public class PollingTest {
	@Test
	public void notificationPreferenceStartsAndStopsPolling() throws Exception {
		File data = Files.createTempDirectory("contentserver").toFile();
		Files.write(new File(data, "polling.properties").toPath(), "message=New jewels\npolling_distance=30\n".getBytes("UTF-8"));
		// The code names its server by host alone: src/test/hosts sends it to this server on port 80.
		ContentServer server = new ContentServer(data);
		server.start(80);
		try {
			Application app = RuntimeEnvironment.getApplication();
			NotificationManager nm = app.getSystemService(NotificationManager.class);
			AlarmManager am = app.getSystemService(AlarmManager.class);
			// What the add-on's KTPreference.put does for the handle "dog2nd.tool.to/".
			PreferenceStore store = new PreferenceStore(app, "_JIPREF_dog2nd.tool.to%2F");
			store.put("notification", "u1");
			Intent started = shadowOf(app).getNextStartedService();
			assertEquals(PollingService.class.getName(), started.getComponent().getClassName());

			Robolectric.buildService(PollingService.class, started).create().startCommand(0, 1);
			for (int i = 0; i < 300 && shadowOf(nm).getNotification(2001) == null; i++) {
				Thread.sleep(10);
			}
			Notification shown = shadowOf(nm).getNotification(2001);
			assertEquals("New jewels", shadowOf(shown).getContentText());
			assertEquals("u1", server.last("polling").get("uuid"));
			Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
			assertEquals("ackisekaecommandam://dashboard?page=1", tap.getDataString());
			for (int i = 0; i < 300 && shadowOf(am).peekNextScheduledAlarm() == null; i++) {
				Thread.sleep(10);
			}
			ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
			long wait = alarm.getTriggerAtMs() - System.currentTimeMillis();
			assertTrue(wait > 29 * 60 * 1000 && wait <= 30 * 60 * 1000);

			// The alarm's broadcast reaches AlarmReceiver, which starts the next poll.
			alarm.operation.send();
			ShadowLooper.idleMainLooper();
			assertEquals(PollingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

			store.remove("notification");
			assertNull(shadowOf(am).peekNextScheduledAlarm());
			assertNull(shadowOf(nm).getNotification(2001));
		} finally {
			server.stop();
		}
	}
}

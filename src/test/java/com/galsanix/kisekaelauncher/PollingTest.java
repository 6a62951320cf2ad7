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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** PETA polling: the add-on preference "notification" starts it, the alarm repeats it, removing the preference stops it. */
@RunWith(PollingTest.LibraryHttpRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PollingTest {
	/**
	 * The host's android-all holds the framework's own org.apache.http.conn.ssl classes, which do not fit the HttpClient
	 * library and fail its HTTPS requests; this test takes the whole library (naming the clashing class too, since the
	 * host shares a sandbox between configurations that differ only in packages). Its TLS is the JDK's, which trusts the
	 * test's key store.
	 */
	public static final class LibraryHttpRunner extends RobolectricTestRunner {
		public LibraryHttpRunner(Class<?> test) throws InitializationError {
			super(test);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("org.apache.http.").doNotAcquireClass("org.apache.http.conn.ssl.SSLSocketFactory").build();
		}
	}

	@Test
	public void notificationPreferenceStartsAndStopsPolling() throws Exception {
		File data = Files.createTempDirectory("contentserver").toFile();
		Files.write(new File(data, "polling.properties").toPath(), "message=New jewels\npolling_distance=30\n".getBytes("UTF-8"));
		// The code names its server by host alone: src/test/hosts sends it to this server on port 443.
		ContentServer server = new ContentServer(data);
		server.start(443, trustedTls(data));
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
			System.clearProperty("javax.net.ssl.trustStore");
			System.clearProperty("javax.net.ssl.trustStorePassword");
		}
	}

	/** The server's key for service.example and 127.0.0.1, made by the JDK's keytool and trusted by this JVM while the test runs. */
	private static SSLContext trustedTls(File dir) throws Exception {
		File keys = new File(dir, "server.p12");
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "server",
				"-keyalg", "RSA", "-dname", "CN=service.example", "-ext", "san=dns:service.example,ip:127.0.0.1",
				"-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", "changeit").start();
		assertEquals(0, keytool.waitFor());
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(keys)) {
			store.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, "changeit".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		KeyStore trusted = KeyStore.getInstance("PKCS12");
		trusted.load(null, null);
		trusted.setCertificateEntry("server", store.getCertificate("server"));
		File trust = new File(dir, "trust.p12");
		try (FileOutputStream out = new FileOutputStream(trust)) {
			trusted.store(out, "changeit".toCharArray());
		}
		System.setProperty("javax.net.ssl.trustStore", trust.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		return tls;
	}
}

package com.galsanix.kisekaelauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/** Starts the Launcher as the host does and runs its loads to the end. */
public final class LauncherTestSupport {
	private LauncherTestSupport() {
	}

	private static ActivityController<Launcher> running;

	/** The item store lives for the process; each test starts a new process, ending the last one's launcher. */
	static void newProcess() {
		// A launcher of an earlier test went with that test's application.
		if (running != null && running.get().getApplication() == RuntimeEnvironment.getApplication()
				&& !running.get().isDestroyed()) {
			running.pause().stop().destroy();
		}
		running = null;
		Launcher.itemStore.reset();
		// A new process starts with an empty drawer in ascending order.
		if (Launcher.itemStore.adapter != null) {
			Launcher.itemStore.adapter.clear();
		}
		Launcher.itemStore.descending = false;
	}

	/**
	 * The development configuration (LauncherApplication), which takes plain themes: every address
	 * that it names, a fixed IP among them, is pointed at this machine, where nothing answers.
	 */
	static LauncherOptions developmentOptions() {
		try {
			java.lang.reflect.Field f = LauncherConfig.class.getDeclaredField("sOptions");
			f.setAccessible(true);
			LauncherOptions op = (LauncherOptions) f.get(null);
			op.packageName = op.apiHost = op.apiPath = op.homeUrl = "http://127.0.0.1:9/";
			return op;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Puts the launcher's window in touch mode, as a finger's first touch does on a device. */
	static void enterTouchMode(Launcher launcher) throws ReflectiveOperationException {
		java.lang.reflect.Method touchMode = android.view.ViewRootImpl.class.getDeclaredMethod("ensureTouchModeLocally", boolean.class);
		touchMode.setAccessible(true);
		touchMode.invoke(launcher.dragLayer.getViewRootImpl(), true);
	}

	/** Runs the main looper 100 ms on, giving the worker threads a moment. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		try {
			Thread.sleep(5);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	static void idleUntil(BooleanSupplier done) {
		// At least 300 rounds, and up to 20 s on a slow machine: the loads run on real threads.
		long deadline = System.currentTimeMillis() + 20000;
		for (int i = 0; (i < 300 || System.currentTimeMillis() < deadline) && !done.getAsBoolean(); i++) {
			idle();
		}
		if (!done.getAsBoolean()) {
			throw new AssertionError("launcher did not finish loading");
		}
	}

	/** Starts the Launcher and waits until the desktop, the dock and the add-on screens are bound. */
	static ActivityController<Launcher> start(Intent intent) {
		ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, intent).setup();
		running = controller;
		Launcher launcher = controller.get();
		// ScreenLoadRunnable sets up the drawer once the first load is bound, then loads the add-on
		// screens.
		idleUntil(() -> ((android.widget.AdapterView) launcher.allAppsView).getAdapter() != null);
		for (int i = 0; i < 10; i++) {
			idle();
		}
		return controller;
	}

	static ActivityController<Launcher> start() {
		return start(new Intent(RuntimeEnvironment.getApplication(), Launcher.class));
	}

	/** Opens a link as the host does: the one activity whose filter takes it, started with the link. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(String link) {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0);
		assertEquals(link, 1, found.size());
		try {
			return Robolectric.buildActivity((Class<T>) Class.forName(found.get(0).activityInfo.name), view).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Installs an activity that the launcher lists (MAIN, LAUNCHER), in a package with its own files (an APK path). */
	static void installLaunchable(ComponentName app) {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.addPackage(app.getPackageName());
		pm.addActivityIfNotPresent(app);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		try {
			pm.addIntentFilterForActivity(app, filter);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Adds a shortcut to an installed activity straight to the database, as a user once placed it. */
	static void saveShortcut(String title, Intent intent, int screen, int cellX, int cellY) {
		ShortcutInfo2 item = new ShortcutInfo2();
		item.title = title;
		item.setActivity(intent.getComponent());
		LauncherModel.addItemToDatabase(RuntimeEnvironment.getApplication(), item, -100L, screen, cellX, cellY);
	}

	static List<BubbleTextView> shortcuts(ViewGroup group) {
		List<BubbleTextView> out = new ArrayList<>();
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof BubbleTextView) {
				out.add((BubbleTextView) child);
			}
		}
		return out;
	}
}

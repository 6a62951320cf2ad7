/*
 * Loads theme resources off the UI thread and adds them to RuntimeLibrary. It decides from the
 * launcher's mode whether scripts are disabled, has the ThemeInfo load the data with the given key
 * bytes, shows the map to the listener, then adds each byte array under its name. The start
 * handler gets message 1 to hide the loading UI, and on success it also gets a posted
 * LoadRunnable.
 */
package com.galsanix.vividui.uisuite;

import android.os.Handler;

import com.galsanix.drm.ThemeInfo;
import com.galsanix.kisekaelauncher.Launcher;
import com.galsanix.util.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class ResourceLoadThread extends Thread {
	final RuntimeLauncher owner;
	final ResourceListener listener;
	final String label;
	final Launcher launcher;
	final ThemeInfo resourceSource;
	final String resourcePath;
	final byte[] data;
	final Handler handler;

	ResourceLoadThread(RuntimeLauncher runtimeLauncher,
			ResourceListener resourceListener,
			Launcher launcherActivity, ThemeInfo themeInfo,
			String theme, byte[] paramArrayOfByte, Handler startHandler) {
		this.owner = runtimeLauncher;
		this.listener = resourceListener;
		this.label = null;
		this.launcher = launcherActivity;
		this.resourceSource = themeInfo;
		this.resourcePath = theme;
		this.data = paramArrayOfByte;
		this.handler = startHandler;
	}

	public final void run() {
		RuntimeLibrary.initResource();
		boolean scriptsDisabled;
		// With no launcher, scripts stay enabled; preview mode always disables them, and otherwise
		// safe mode decides.
		if (this.launcher == null) {
			scriptsDisabled = false;
		} else {
			if (!this.launcher.isPreviewMode()) {
				scriptsDisabled = this.launcher.isSafeMode();
			} else {
				scriptsDisabled = true;
			}
		}
		ScriptExtension.setEnabled(!scriptsDisabled);

		HashMap resources = this.resourceSource.loadData(
				this.resourcePath, scriptsDisabled, this.data);
		// A theme that could not be read (none loads) hides the dialog and leaves the runtime empty.
		if (resources == null) {
			this.handler.sendEmptyMessage(1);
			this.owner.loaderThread = null;
			return;
		}
		// Names are collected before loadResources runs, so the add loop walks this fixed list
		// rather than the map itself.
		ArrayList keys = new ArrayList();
		Iterator iterator = resources.entrySet().iterator();
		while (true) {
			if (!iterator.hasNext())
				break;
			keys.add((String) ((Map.Entry<?,?>) iterator
					.next()).getKey());
		}
		// Checked after the possibly long load, so an interrupt from onDestroy stops the thread
		// before anything is added.
		if (isInterrupted()) {
			this.owner.loaderThread = null;
			return;
		}
		boolean useResourceManager = this.listener
				.loadResources(resources);
		if (useResourceManager)
			Logger2.info("RuntimeLauncher",
					" ========== use Resource manager ! ==========");
		for( int i = 0; i < keys.size(); ++i )
		{
			byte[] bytes = (byte[]) resources
					.get(keys.get(i));
			if (!useResourceManager)
				keys.get(i);
			// Each resource is added whole: offset 0, with the length of its byte array.
			RuntimeLibrary.addResource( bytes, (String) keys.get( i ), 0, bytes.length );
			if (isInterrupted()) {
				return;
			}
		}
		if (isInterrupted()) {
			this.owner.loaderThread = null;
			return;
		}
		// Both go through the same queue in order, so the LoadRunnable runs before the hide
		// message is handled.
		this.handler.post(new LoadRunnable(this));
		this.handler.sendEmptyMessage(1);
		this.owner.loaderThread = null;
	}
}

package com.galsanix.vividui.uisuite;

import android.os.Handler;

import com.galsanix.drm.ThemeInfo;
import com.galsanix.kisekaelauncher.Launcher;
import com.galsanix.util.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Loads theme resources off the main thread and hands them to the runtime.
 */
final class ResourceLoadThread extends Thread {
	final RuntimeLauncher owner;
	final ResourceListener listener;
	final String label;
	final Launcher launcher;
	final ThemeInfo resourceSource;
	final String resourcePath;
	final byte[] data;
	final Handler handler;

	ResourceLoadThread(RuntimeLauncher paramRuntimeLauncher,
			ResourceListener paramResourceManager,
			Launcher paramLauncher, ThemeInfo paramThemeInfo,
			String paramString1, byte[] paramArrayOfByte, Handler paramHandler) {
		this.owner = paramRuntimeLauncher;
		this.listener = paramResourceManager;
		this.label = null;
		this.launcher = paramLauncher;
		this.resourceSource = paramThemeInfo;
		this.resourcePath = paramString1;
		this.data = paramArrayOfByte;
		this.handler = paramHandler;
	}

	public final void run() {
		RuntimeLibrary.initResource();
		boolean bool1;
		if (this.launcher == null) {
			bool1 = false;
		} else {
			// Preview or safe mode disables scripts and is passed on to loadData.
			if (!this.launcher.isPreviewMode()) {
				bool1 = this.launcher.isSafeMode();
			} else {
				bool1 = true;
			}
		}
		ScriptExtension.setEnabled(!bool1);

		HashMap localHashMap = this.resourceSource.loadData(
				this.resourcePath, bool1, this.data);
		// A theme that could not be read (none loads) hides the dialog and leaves the runtime empty.
		if (localHashMap == null) {
			this.handler.sendEmptyMessage(1);
			this.owner.loaderThread = null;
			return;
		}
		// Keys are copied first so the add loop walks a fixed index order.
		ArrayList localArrayList = new ArrayList();
		Iterator localIterator = localHashMap.entrySet().iterator();
		while (true) {
			if (!localIterator.hasNext())
				break;
			localArrayList.add((String) ((Map.Entry<?,?>) localIterator
					.next()).getKey());
		}
		// Each interrupt check ends the load. The check inside the loop returns without clearing
		// loaderThread, and no message 1 is sent, so this thread never hides the dialog.
		if (isInterrupted()) {
			this.owner.loaderThread = null;
			return;
		}
		boolean bool3 = this.listener
				.loadResources(localHashMap);
		// A true result only changes logging; every resource is still added below.
		if (bool3)
			Logger2.info("RuntimeLauncher",
					" ========== use Resource manager ! ==========");
		for( int i = 0; i < localArrayList.size(); ++i )
		{
			byte[] arrayOfByte2 = (byte[]) localHashMap
					.get(localArrayList.get(i));
			if (!bool3)
				localArrayList.get(i);
			RuntimeLibrary.addResource( arrayOfByte2, (String) localArrayList.get( i ), 0, arrayOfByte2.length );
			if (isInterrupted()) {
				return;
			}
		}
		if (isInterrupted()) {
			this.owner.loaderThread = null;
			return;
		}
		// Both go to the same handler queue, so LoadRunnable runs before message 1 hides the
		// dialog.
		this.handler.post(new LoadRunnable(this));
		this.handler.sendEmptyMessage(1);
		this.owner.loaderThread = null;
	}
}

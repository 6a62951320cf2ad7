/*
 * Runs RuntimeLibrary.vividuiMain on its own thread, passing a new TextRenderer, the launcher's
 * extension registry and data path, and the directory's path string; the thread ends when that
 * call returns.
 */
package com.galsanix.vividui.uisuite;

import com.galsanix.util.Logger2;

import java.io.File;

final class MainThread extends Thread {
	final RuntimeLauncher owner;
	final File file;

	MainThread(RuntimeLauncher runtimeLauncher, File directory) {
		this.owner = runtimeLauncher;
		this.file = directory;
	}

	public final void run() {
		Logger2.debug("RuntimeLauncher", "thread start vividuiMain");
		TextRenderer textRenderer = new TextRenderer();
		RuntimeLibrary.vividuiMain(textRenderer,
				this.owner.registry, this.owner.dataPath,
				this.file.toString());
		Logger2.debug("RuntimeLauncher", "thread end   vividuiMain");
	}
}

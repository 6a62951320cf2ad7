/*
 * Single shared front end that connects the host activity to RuntimeLibrary and to the extension
 * registry. create builds the instance, which builds the registry, launches the library and starts
 * MainThread; getInstance returns null until then. Lifecycle calls fan out to every extension
 * through a dispatch action. startLoading shows the loading UI and starts a ResourceLoadThread,
 * which onDestroy interrupts and waits for. Taps are mapped into runtime coordinates using the
 * offsets and scale set earlier.
 */
package com.galsanix.vividui.uisuite;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;

import com.galsanix.downloader.LicenseChecker;
import com.galsanix.drm.ThemeInfo;
import com.galsanix.kisekaelauncher.Launcher;
import com.galsanix.util.Logger2;

import java.io.File;

public final class RuntimeLauncher {
	public static RuntimeLauncher getInstance() {
		return instance;
	}

	/**
	 * Replaces any earlier instance in the static field.
	 */
	public static RuntimeLauncher create( Context context, String path )
	{
		instance = new RuntimeLauncher(context, path);
		return instance;
	}

	public final void onResume() {
		ExtensionRegistry extensions = this.registry;
		ResumeDispatch resumeDispatch = new ResumeDispatch(
				extensions);
		extensions.dispatch(resumeDispatch);
		Logger2.debug("RuntimeLauncher", "onResume");
		RuntimeLibrary.resume();
	}

	public final void onPause() {
		ExtensionRegistry extensions = this.registry;
		PauseDispatch pauseDispatch = new PauseDispatch(
				extensions);
		extensions.dispatch(pauseDispatch);
		Logger2.debug("RuntimeLauncher", "onPause");
		RuntimeLibrary.pause();
	}

	/**
	 * Dismisses the loading dialog if one exists, then every extension saves through StopDispatch;
	 * RuntimeLibrary is not called here.
	 */
	public final void onStop() {
		if (this.progressDialog != null)
			this.progressDialog.dismiss();
		ExtensionRegistry extensions = this.registry;
		StopDispatch stopDispatch = new StopDispatch(extensions);
		extensions.dispatch(stopDispatch);
		Logger2.debug("RuntimeLauncher", "onStop");
	}

	/**
	 * Quit comes first, the loader and main thread are then waited on, and release runs only after
	 * the waits and the destroy dispatch.
	 */
	public final void onDestroy() {
		Logger2.debug("RuntimeLauncher", "onDestroy");
		RuntimeLibrary.quit();

		Logger2.debug("RuntimeLauncher", "onDestroy waiting ...");
		try {
			Thread loader = this.loaderThread;
			if (loader != null) {
				loader.interrupt();
				// Waits at most 4 seconds; a loader still running after that is dropped from the
				// field anyway.
				loader.join(4000L);
				this.loaderThread = null;
				Logger2.debug("RuntimeLauncher", "mKisekaethread Interrupted");
			}
		} catch (InterruptedException e) {
		}
		try {
			if (this.mainThread != null)
				this.mainThread.join(1000L);
		} catch (InterruptedException e) {
			Logger2.debug("RuntimeLauncher", "thread Interrupted");
		}
		ExtensionRegistry extensions = this.registry;
		DestroyDispatch destroyDispatch = new DestroyDispatch(
				extensions);
		extensions.dispatch(destroyDispatch);
		Logger2.debug("RuntimeLauncher", "onDestroy complete!");
		RuntimeLibrary.release();
	}

	public final void onConfigurationChanged(Configuration newConfig) {
		ExtensionRegistry extensions = this.registry;
		ConfigDispatch configDispatch = new ConfigDispatch(
				extensions, newConfig);
		extensions.dispatch(configDispatch);
	}

	public static void notifyOffsetsChanged( float xOffsetStep, float yOffsetStep, float xPixelOffset, float yPixelOffset, int xPixels, int yPixels)
	{
		RuntimeLibrary.offsetsChanged(xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset, xPixels, yPixels);
	}

	public final void setOffsets( int xOff, int yOff ) {
		this.offsetX = xOff;
		this.offsetY = yOff;
	}

	public final void sendTap( int x, int y ) {
		// Example: x = 110, offsetX = 10, scale = 2 gives tapX = 50. Scale starts at 1.0.
		int tapX = Math.round((float) (x - this.offsetX) / (float) this.scale);
		int tapY = Math.round((float) (y - this.offsetY) / (float) this.scale);
		// Each tap becomes a full press, move and release at a single point.
		RuntimeLibrary.mouseDown(tapX, tapY);
		RuntimeLibrary.mouseMove(tapX, tapY);
		RuntimeLibrary.mouseUp();
	}

	/**
	 * An empty or "cache" source is replaced only for the license key lookup; the loader still
	 * receives the original picSource.
	 */
	public final void startLoading( Launcher launcher, ThemeInfo picSrc, String picSource, ResourceListener parent )
	{
		Logger2.info("getKisekae", "Start");
		String keySource = picSource;
		if( ( picSource.equals("") ) || ( picSource.equals("cache") ) )
		{
			keySource = ThemeInfo.getDecoding( launcher );
		}

		LicenseChecker localLicenseChecker = new LicenseChecker(launcher, keySource);
		byte[] fileKey = localLicenseChecker.getDecryptKey();
		Handler localStartHandler = new StartHandler(this, launcher);
		// Message 0 is queued before the thread starts, so the spinner is shown ahead of the
		// loader's hide message.
		localStartHandler.sendEmptyMessage(0);
		this.loaderThread = new ResourceLoadThread(this, parent, launcher, picSrc,
				picSource, fileKey, localStartHandler);
		this.loaderThread.start();
		Logger2.info("getKisekae", "end");
	}

	public final void setScale( double scale ) {
		this.scale = scale;
	}

	public final int sendCommand( String cmd )
	{
		// Sends the text as action 0 to the extension with id 1, returning its result, or -1 if
		// there is none.
		return this.registry.intExec(1, 0, cmd);
	}

	private static RuntimeLauncher instance;

	private Thread mainThread;
	ProgressDialog progressDialog;
	ExtensionRegistry registry;
	/**
	 * Set by startLoading; cleared by the loader or by onDestroy, which uses it to interrupt and
	 * join the loader.
	 */
	Thread loaderThread;
	String dataPath;
	private int offsetX;
	private int offsetY;
	private double scale;

	private RuntimeLauncher(Context context, String path ) {
		this.loaderThread = null;
		this.scale = 1.0D;
		Logger2.debug("RuntimeLauncher", "onCreate");
		this.registry = new ExtensionRegistry(context);
		RuntimeLibrary.launch();
		this.dataPath = path;
		// The context must be a Launcher, or this cast throws ClassCastException.
		File tmpDir = ((Launcher) context).tmpDir;
		this.mainThread = new MainThread(this, tmpDir);
		this.mainThread.start();
	}
}

/*
 * Loads add-ons off the UI thread, then shows the view: doInBackground runs a worker thread and
 * waits for it, and onPostExecute notifies the state listener, applies the theme and forces the
 * resume counter back to zero.
 */
package com.galsanix.kisekaelauncher;

import android.os.AsyncTask;
import android.os.Handler;

import com.galsanix.util.Logger2;

final class LoadAddonTask extends AsyncTask<Object, Object, Object> {
	final AddonView view;
	Handler handler;
	{
		this.handler = new Handler();
	}

	LoadAddonTask(AddonView view) {
		super();
		this.view = view;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	protected final Object doInBackground(Object ... params) {
		Runnable r = new LoadAddonThreadRunnable(this);
		Thread t = new Thread(r);
		t.start();
		try {
			t.join();
		} catch(Exception e) {
			Logger2.error("AddonView", "LoadAddonTask error e=" + e.getMessage());
		}
		return null;
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (this.view.stateListener != null) {
			this.view.stateListener.onShow();
			this.view.applyTheme();
		}
		if (this.view.resumeCount != 0) {
			Logger2.error("AddonView", "mPauseTimerRefCount is not 0 !");
			this.view.resumeCount = 0;
		}
	}
}

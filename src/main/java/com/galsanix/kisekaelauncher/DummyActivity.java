package com.galsanix.kisekaelauncher;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * An empty activity that the launcher starts over itself and that finishes at once, so that the
 * launcher passes through pause and resume.
 */
public final class DummyActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Handler().post(new FinishRunnable(this));
	}
}

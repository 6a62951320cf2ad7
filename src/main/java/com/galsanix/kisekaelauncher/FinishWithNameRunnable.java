/*
 * Finishes the activity with RESULT_OK, returning the launching intent with the given name added
 * as an extra.
 */
package com.galsanix.kisekaelauncher;

import android.app.Activity;
import android.content.Intent;

final class FinishWithNameRunnable implements Runnable {

	final SelectorActivity activity;
	final String name;


	FinishWithNameRunnable(SelectorActivity activity,
						   String name) {
		this.activity = activity;
		this.name = name;
	}

	@Override
	public void run() {
		final Intent intent = this.activity.getIntent();
		// The result reuses getIntent(), so any extras the caller sent come back alongside the
		// name.
		intent.putExtra("com.galsanix.kisekae.extras.name", this.name);
		this.activity.setResult(Activity.RESULT_OK, intent);

		this.activity.finish();
	}

}

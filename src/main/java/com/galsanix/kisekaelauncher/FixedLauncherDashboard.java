/*
 * Builds a URI of the form "<launch action>://dashboard", starts this package's Launcher activity
 * with it, and then finishes, so this activity never stays on screen.
 */
package com.galsanix.kisekaelauncher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class FixedLauncherDashboard extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Start home activity
		String launchAction = LauncherConfig.getLaunchAction();
		String requesStr = launchAction + "://dashboard";
		final Intent intent = new Intent();
		intent.setClassName(getPackageName(), "com.galsanix.kisekaelauncher.Launcher");
		intent.setData(Uri.parse(requesStr));
		startActivity(intent);
		finish();
	}
}

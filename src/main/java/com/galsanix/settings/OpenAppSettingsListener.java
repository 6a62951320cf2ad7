/*
 * When the dialog's settings button is clicked, acts on a package according to platform version.
 * Up to ECLAIR_MR1 it clears the package's preferred activities directly. On FROYO it opens the
 * settings app's installed-app screen by explicit class name. On later versions it opens the
 * standard app details screen. Both paths that open a screen then show a long clearDefaultsHint
 * toast. A null package does nothing.
 */
package com.galsanix.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.galsanix.kisekaetouch.StringIds2;

final class OpenAppSettingsListener implements DialogInterface.OnClickListener {
	final Activity activity;
	final String packageName;

	OpenAppSettingsListener(final Activity activity, final String packageName) {
		this.activity = activity;
		this.packageName = packageName;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Activity activity = this.activity;
		String pkg = this.packageName;
		if (pkg == null) {
			return;
		}

		if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.ECLAIR_MR1) {
			activity.getPackageManager().clearPackagePreferredActivities(pkg);
		} else if (Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.FROYO) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName", pkg);
			intent.putExtra("pkg", pkg);
			activity.startActivity(intent);
			Toast.makeText(activity, StringIds2.clearDefaultsHint,
					Toast.LENGTH_LONG).show();
		} else {
			// Open the specific App Info page:
			final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			// The details screen takes the package as a URI, "package:" followed by the package
			// name.
			intent.setData(Uri.parse("package:" + pkg));
			activity.startActivity(intent);
			Toast.makeText(activity, StringIds2.clearDefaultsHint,
					Toast.LENGTH_LONG).show();
		}
	}
}

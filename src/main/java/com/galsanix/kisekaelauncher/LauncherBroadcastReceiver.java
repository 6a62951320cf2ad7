/*
 * Receives broadcasts for the launcher, and while the launcher waits on a wallpaper it records in
 * preferences that the user was notified.
 */
package com.galsanix.kisekaelauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galsanix.settings.KisekaePreference;

import java.lang.ref.WeakReference;

/**
 * ランチャーのブロードキャストレシーバです。
 * 
 *
 */
final class LauncherBroadcastReceiver extends BroadcastReceiver {
	/**
	 * ランチャーへ参照するための弱参照です。
	 */
	private WeakReference launcherRef;
	
	LauncherBroadcastReceiver(final Launcher launcher) {
		// A weak reference keeps this receiver from holding the launcher in memory.
		launcherRef = new WeakReference(launcher);
	}
	
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		final WeakReference launcherRef1 = launcherRef;
		if (launcherRef1 != null) {
			final Launcher launcher = (Launcher)launcherRef1.get();
			// Nothing happens if the launcher has been collected or no wallpaper is pending, and
			// the flag is written only when it is not already set.
			if (launcher != null && launcher.wallpaperPending) {
				if (!KisekaePreference.isNotified(context))
					KisekaePreference.setNotified(context, true);
			}
		}
	}
}

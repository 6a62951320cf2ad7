/*
 * Handles action 0 by calling closeApp on the context cast to Launcher. It returns 0 even when the
 * context is not an Activity; every other action returns -1. The context must be a Launcher or not
 * an Activity at all.
 */
package com.galsanix.vividui.uisuite;

import android.content.Context;

import com.galsanix.kisekaelauncher.Launcher;

import java.lang.ref.WeakReference;

public final class LauncherExtension extends ExtensionBase
{
	WeakReference activityRef = null;

	public LauncherExtension (Context context)
	{
		super(context);
	}

	@Override
	protected final int intExec (int actionId, String actionParam)
	{
		switch(actionId)
		{
		case 0:
			Launcher launcher = (Launcher) getActivity();
			if (launcher != null)
			{
				launcher.closeApp();
			}
			return 0;
		default:
			break;
		}
		return -1;
	}
}

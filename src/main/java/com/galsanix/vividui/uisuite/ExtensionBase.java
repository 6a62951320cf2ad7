/*
 * Do-nothing base extension: intExec returns -1, stringExec and arrayExec return null for every
 * action, and save, saveState and onConfigurationChanged are empty, so subclasses override only
 * what they handle. context comes from a constructor or setContext.
 */
package com.galsanix.vividui.uisuite;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

abstract class ExtensionBase
{
	protected int intExec (int actionId, String actionParam)
	{
		return -1;
	}

	protected String stringExec (int actionId, String actionParam)
	{
		return null;
	}

	protected byte[] arrayExec (int actionId, String actionParam)
	{
		return null;
	}

	protected void save ()
	{
	}

	protected void saveState ()
	{
	}

	protected void onConfigurationChanged (Configuration newConfig)
	{
	}

	protected final Activity getActivity ()
	{
		// Returns null when the context is not an Activity, including when none was set.
		if (context instanceof Activity)
		{
			return (Activity) context;
		}
		return null;
	}

	public void setContext (Context context)
	{
		this.context = context;
	}

	public ExtensionBase (Context context)
	{
		this.context = context;
	}

	public ExtensionBase()
	{
	}

	Context context;
}

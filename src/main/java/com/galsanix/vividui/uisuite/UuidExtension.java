/*
 * For stringExec action 1, returns a new random UUID string on every call, and null for other
 * actions. intExec always returns -1, and arrayExec logs the call and returns null.
 */
package com.galsanix.vividui.uisuite;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public final class UuidExtension extends ExtensionBase
{
	public UuidExtension (Context context)
	{
		super(context);
	}

	@Override
	public final int intExec (int actionId, String actionParam)
	{
		return -1;
	}

	@Override
	public final String stringExec (int actionId, String actionParam)
	{
		Log.i("** Extension UUID **", "stringExec type:" + actionId + " str:" + actionParam);
		switch(actionId)
		{
			case 1:
				return UUID.randomUUID().toString();
			default:
				break;
		}
		return null;
	}

	@Override
	public final byte[] arrayExec (int actionId, String actionParam)
	{
		Log.i("** Extension UUID **", "arrayExec type:" + actionId + " str:" + actionParam);
		return null;
	}
}

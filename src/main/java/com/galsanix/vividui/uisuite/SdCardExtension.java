/*
 * Keeps values under the preference name "_SD_" plus getAltName(), for example "_SD_abc" for the
 * name "abc". intExec action 2 applies actionParam and returns 0. stringExec action 1 queries with
 * actionParam. save, which saveState also calls, runs flushStore. With a null or empty name, each
 * of these does nothing and returns -1 or null.
 */
package com.galsanix.vividui.uisuite;

import android.content.Context;
import android.content.res.Configuration;

public final class SdCardExtension extends PreferenceExtension
{
	@Override
	protected final void save ()
	{
		String nick = getAltName();
		if (nick != null && nick.length() != 0)
		{
			final String prefName = "_SD_" + nick;
			flushStore(prefName);
		}
	}

	@Override
	protected final void saveState ()
	{
		save();
	}

	@Override
	protected final void onConfigurationChanged (Configuration newConfig)
	{
	}

	@Override
	protected final int intExec (int actionId, String actionParam)
	{
		switch (actionId)
		{
			case 2:
				String nick = getAltName();
				if (nick != null && nick.length() != 0)
				{
					final String prefName = "_SD_" + nick;
					applyValue(prefName, actionParam);
					return 0;
				}
		}

		return -1;
	}

	@Override
	protected final String stringExec (int actionId, String actionParam)
	{
		switch (actionId)
		{
			case 1:
				String nick = getAltName();
				if (nick != null && nick.length() != 0)
				{
					final String prefName = "_SD_" + nick;
					return queryValue(prefName, actionParam);
				}
		}

		return null;
	}

	public SdCardExtension (Context context)
	{
		super(context);
	}

}

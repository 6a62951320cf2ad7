package com.galsanix.vividui.uisuite;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * shared preference wrapper with a cache of uncommitted values
 */
final class PreferenceStore
{
	private String		prefName;
	private SharedPreferences	prefs;
	private SharedPreferences.Editor		editor;
	private HashMap		cache;
	
	/**
	 * constructor
	 * @param	context		the context
	 * @param	name		the preference file name
	 */
	public PreferenceStore(Context context, String name)
	{
		prefName = name;
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		editor = null;
		cache = new HashMap();
	}
	
	/**
	 * get preference name
	 * @return	preference name
	 */
	public final String getName()
	{
		return prefName;
	}
	
	/**
	 * put a value to a shared preference store
	 * @param	name		the value key
	 * @param	value		the value
	 */
	public final void putValue(String name, String value)
	{
		ensureEditor();
		editor.putString(name, value);
		// uncommitted values are read back from this cache
		cache.put(name, value);
	}
	
	/**
	 * get a value from a shared preference store
	 * @param 	name		the value key
	 * @return	the corresponding value or empty string if not found
	 */
	public final String getValue(String name)
	{
		String value = (String)cache.get(name);
		if (value != null)
			return value;
		
		try {
			value = prefs.getString(name, "");
		} catch (ClassCastException e) {
			value = "";
		}
		return value;
	}
	
	/**
	 * remove a value from a shared preference store
	 * @param	name		the value key
	 */
	public final void removeValue(String name)
	{
		commit(); // flush pending changes first
		ensureEditor();
		editor.remove(name);
		// uncommitted values are read back from this cache
		cache.put(name, "");
	}
	
	/**
	 * remove all values from a shared preference store
	 */
	public final synchronized void clearAll()
	{
		editor = null;
		ensureEditor();
		editor.clear();
		commit();
	}
	
	/**
	 * commit all changed values to a shared preference store
	 */
	public final synchronized void commit()
	{
		if (editor != null)
		{
			editor.commit();
			editor = null;
		}
		// clear all cache
		cache.clear();
	}
	
	private void ensureEditor()
	{
		if (editor != null)
			return;
		synchronized (this)
		{
			if (editor == null)
				editor = prefs.edit();
		}
	}
}

package com.galsanix.vividui.uisuite;

import android.content.Context;
import android.content.res.Configuration;

import com.galsanix.kisekaelauncher.Launcher;

/**
 * UI extension for shared preferences
 */
public class PreferenceExtension extends ExtensionBase {
	private PreferenceStore	store = null;
	
	public PreferenceExtension(Context context)
	{
		super(context);
	}
	
	@Override protected void save()
	{
		String name = getSettingsName();
		if (name == null || name.length() == 0)
			return;
		flushStore("_CD_".concat(name));
	}
	
	@Override protected void onConfigurationChanged(Configuration config)
	{
		// do nothing
	}
	
	@Override protected void saveState()
	{
		save();
	}
	
	@Override protected int intExec(int type, String str)
	{
		// type 2: put or remove a preference value
		if (type == 2)
		{
			String name = getSettingsName();
			if (name == null || name.length() == 0)
				return -1;
			applyValue("_CD_".concat(name), str);
			return 0;
		}
		return -1;
	}
	
	@Override protected String stringExec(int type, String str)
	{
		// type 1: get a preference value
		if (type == 1)
		{
			String name = getSettingsName();
			if (name == null || name.length() == 0)
				return null;
			return queryValue("_CD_".concat(name), str);
		}
		return null;
	}
	
	/**
	 * bind function to query a value in a shared preference store
	 * @param	store		the store name (actually the shared preference file name)
	 * @param	target		the key, optionally followed by whitespace and further text which is ignored
	 * @return	the shared preference value
	 */
	protected final String queryValue(String store, String target)
	{
		/* sanity check */
		if (store.length() == 0 || target.length() == 0)
			return "";
		
		/* get preference store */
		openStore(store);
		
		String[] vals = target.split("\\s+", 2);
		return this.store.getValue(vals[0]);
	}
	
	/**
	 * set or remove a value from a shared preference store
	 * @param	store		the store name (actually the shared preference file name)
	 * @param	str			formatted as "key value" to set a value (value is empty string if omitted),
	 * 						or with one of the following suffixes on the key:
	 * 						<ul>
	 *						<li>key.remove: remove preference item "key"</li>
	 *						<li>key.allremove: remove all preference items</li>
	 *						</ul>
	 */
	protected final void applyValue(String store, String str)
	{
		/* sanity check */
		if (store.length() == 0 || str.length() == 0)
			return;
		
		/* get preference store */
		openStore(store);
		
		String[] vals = str.split("\\s+", 2);
		String[] keys = vals[0].split("\\.", 2);
		
		/* remove preference item */
		if (keys.length == 2)
		{
			if (keys[1].equals("remove"))
			{
				this.store.removeValue(keys[0]);
				return;
			}
			else if (keys[1].equals("allremove"))
			{
				this.store.clearAll();
				return;
			}
		}
		
		/* update preference */
		if (vals.length == 2)
			this.store.putValue(keys[0], vals[1]);
		else
			this.store.putValue(keys[0], "");
	}
	
	/**
	 * flush shared preference to storage
	 */
	protected final void flushStore(String name)
	{
		if (name.length() == 0)
			return;
		if (store == null)
			return;
		openStore(name);
		store.commit();
	}
	
	/**
	 * get current preference name (actually settings name)
	 * @return	preference store name
	 */
	private String getSettingsName()
	{
		Launcher launcher = (Launcher)getActivity();
		if (launcher == null)
			return null;
		String name = launcher.getSettingsName();
		
		// fall back to the default name
		if (name == null)
			name = launcher.getDefaultSettingsName();
		return name;
	}
	
	/**
	 * get current preference alternative name
	 * @return	preference store name
	 */
	protected final String getAltName()
	{
		Launcher launcher = (Launcher)getActivity();
		if (launcher == null)
			return null;
		String name = launcher.getAltName();
		
		// fall back to the default name
		if (name == null)
			name = launcher.getDefaultAltName();
		return name;
	}
	
	private void openStore(String name)
	{
		if (store != null)
		{
			if (name.equals(store.getName()))
				return;
			store.commit();
		}
	    
	    store = new PreferenceStore(context, name);
	}
}

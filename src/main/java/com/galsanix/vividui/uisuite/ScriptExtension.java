/*
 * Gives the exec interface access to ScriptRegistry entries whose numeric id is passed as a
 * string: status (type 1) or removal (type 3) through intExec, and text (type 0) or detail (type
 * 2) through stringExec.
 */
package com.galsanix.vividui.uisuite;

import android.content.Context;

/*
 * dynamic script registry
 */
public final class ScriptExtension extends ExtensionBase
{
	/**
	 * ScriptRegistry.putEntry checks this flag, so addEntry stores nothing until setEnabled(true)
	 * is called.
	 */
	static boolean enabled = false;
	
	public ScriptExtension(Context context)
	{
		super(context);
	}
	
	@Override protected final int intExec(int type, String str)
	{
		ScriptEntry entry = ScriptRegistry.findEntry(str);
		if (entry == null)
			return 0; // ignore invalid id
		
		// type 1: query status, type 3: remove entry
		if (type == 1)
		{
			return entry.status;
		}
		else if (type == 3)
		{
			ScriptRegistry.removeEntry(entry);
		}
		
		// Type 3 and unknown types both return 1, while an unknown id returns 0.
		return 1;
	}
	
	@Override protected final String stringExec(int type, String str)
	{
		ScriptEntry entry = ScriptRegistry.findEntry(str);
		if (entry == null)
			return null; // ignore invalid id
		
		// type 0: get text, type 2: get detail
		if (type == 0)
		{
			return entry.text;
		}
		else if (type == 2)
		{
			return entry.detail;
		}
		
		return "";
	}
	
	public static void addEntry(String text, int status, String detail)
	{
		ScriptRegistry.putEntry(text, status, detail);
	}
	
	public static void setEnabled(boolean enabled)
	{
		ScriptExtension.enabled = enabled;
	}
}

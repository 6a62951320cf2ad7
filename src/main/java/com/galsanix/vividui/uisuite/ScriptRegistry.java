package com.galsanix.vividui.uisuite;

import java.util.HashMap;

/**
 * script buffers
 */
final class ScriptRegistry
{
	private static int		nextId = 1024;
	private static HashMap	entries = new HashMap();
	
	public static synchronized void putEntry(String text, int status, String detail)
	{
		if (!ScriptExtension.enabled)
			return;
		
		ScriptEntry entry = new ScriptEntry();
		entry.text = text;
		entry.status = status;
		entry.detail = detail;
		
		// put to hash map
		entries.put(nextId, entry);
		
		// send as message
		RuntimeLibrary.invokeScript(nextId);
		
		++nextId;
	}
	
	public static synchronized ScriptEntry findEntry(String str)
	{
		try {
			int id = Integer.parseInt(str);
			
			// find from hash map
			return (ScriptEntry)entries.get(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public static synchronized void removeEntry(ScriptEntry entry)
	{
		// entries are keyed by id, so remove by value
		entries.values().remove(entry);
	}
}

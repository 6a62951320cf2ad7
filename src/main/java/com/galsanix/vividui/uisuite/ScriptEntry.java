package com.galsanix.vividui.uisuite;

/**
 * holder of script info
 */
final class ScriptEntry
{
	String	text, detail;
	int		status;
	
	ScriptEntry()
	{}
}

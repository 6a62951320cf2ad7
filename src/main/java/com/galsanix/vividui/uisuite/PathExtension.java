/*
 * Resolves a slash-separated path string for exec type 1: empty and "." segments are dropped and
 * ".." cancels the segment before it. A result starting with "sdcard" becomes an absolute path
 * under /sdcard. Anything else goes under the app's private files directory, in contfiles and a
 * folder named by the launcher's default settings name, and its parent directories are created.
 * Null is returned for other types, null input, an empty result, a missing name or a failed
 * mkdirs.
 */
package com.galsanix.vividui.uisuite;

import android.content.Context;

import com.galsanix.kisekaelauncher.Launcher;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * path resolver
 */
public final class PathExtension extends ExtensionBase {
	
	public PathExtension(Context context)
	{
		super(context);
	}
	
	@Override protected final String stringExec(int type, String str)
	{
		// type 1: resolve path
		if (type != 1)
			return null;
		
		if (str == null)
			return null;
		
		/* step 1: normalize path */
		String[] temp = str.split("/");
		LinkedList<String> res = new LinkedList<String>(Arrays.asList(temp));
		for (int i = 0; i < res.size(); )
		{
			String fp = res.get(i);
			
			// remove nulls and empties
			if (fp == null || fp.length() == 0)
				res.remove(i);
			
			// remove "./" entries
			else if (fp.equals("."))
				res.remove(i);
			
			// look behind and remove previous entry
			else if (fp.equals(".."))
			{	
	            // A leading ".." has nothing to cancel and is just dropped; otherwise i steps back
	            // to remove the previous segment too, so "a/b/../c" leaves [a, c].
	            res.remove(i);
				if (i > 0)
				{
					--i;
		            res.remove(i);
				}
			}
			
			// other, accept
			else
				++i;
		}
		
		/* step 1.5: sanity check */
		if (res.size() <= 0)
			return null;
		
		/* step 2: decide final path */
		if (res.size() > 0 && res.get(0).equals("sdcard")) {
			// is directed to sdcard, buld full path
			StringBuffer path = new StringBuffer();
			
			for(int i=0; i<res.size(); i++) {
				path.append("/");
				path.append(res.get(i));
			}
			return path.toString();
		}
		else
		{	
			// other, use standard path
			String pkgName = context.getPackageName();
			String entName = null;
			
			Launcher launcher = (Launcher)getActivity();
			if (launcher != null)
				entName = launcher.getDefaultSettingsName();
			if (pkgName == null || pkgName.length() == 0 || entName == null || entName.length() == 0)
				return null;
			
			StringBuffer path = new StringBuffer();
			
			path.append("/data/data/");
			path.append(pkgName);
			path.append("/files/");
			path.append("contfiles/");
			path.append(entName);
			
			for(int i=0; i<res.size(); i++) {
				path.append("/");
				path.append(res.get(i));
			}
			
			// resolve parent
			File resolved = new File(path.toString());
			File parent = resolved.getParentFile();
			if (parent != null && !parent.isDirectory() && !parent.mkdirs())
				return null;
			
			return path.toString();
		}
	}
	
}

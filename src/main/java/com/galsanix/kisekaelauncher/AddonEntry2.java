/*
 * Holds one addon's settings row: a name, a display title, a key, a path, a list position and a
 * disabled flag. The constructor sets the title equal to the name, so the two differ only after
 * setTitle. The position stays 0 until setPosition is called.
 */
package com.galsanix.kisekaelauncher;

import android.graphics.Bitmap;

/**
 * One addon row: name, display title, key and path, plus list position and disabled (hidden) flag.
 */
public final class AddonEntry2 {
	private String name;
	private String title;
	/**
	 * The key and path have no setters, so they keep their constructor values; title and name can
	 * change independently.
	 */
	private final String key;
	private String path;
	private int position;
	private boolean disabled;
	private final Bitmap icon;
	private final String summary;
	
	public AddonEntry2(String n, String k, String p, boolean d){
		name = n;
		title = n;
		key = k;
		path = p;
		summary = null;
		icon = null;
		disabled = d;
	}
	
	public final String getName(){
		return name;
	}
	
	public final String getTitle(){
		return title;
	}
	
	public final String getKey(){
		return key;
	}
	
	public final String getPath(){
		return path;
	}
	
	public final int getPosition(){
		return position;
	}
	
	public final boolean isDisabled(){
		return disabled;
	}
	
	public final void setName(String value){
		name = value;
	}
	
	public final void setTitle(String value){
		title = value;
	}
	
	public final void setPosition(int value){
		position = value;
	}

	public final void setDisabled(boolean value){
		disabled = value;
	}
}

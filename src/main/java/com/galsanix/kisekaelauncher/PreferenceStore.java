/*
 * Wraps one private SharedPreferences file with a lazily opened editor and a read cache. Writes
 * open the editor, apply the change and commit at once; commit always empties the cache, so reads
 * after any write fall through to the stored file.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

final class PreferenceStore {
	private String name;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private HashMap cache;

	public PreferenceStore(Context context, String prefName) {
		this.name = prefName;
		this.prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		this.editor = null;
		this.cache = new HashMap();
		com.galsanix.peta.PreferenceWatcher.registerListener(context, prefName, this.prefs);
	}

	public final String getName() {
		return this.name;
	}

	public final boolean put(String name, String value) {
		openEditor();
		this.editor.putString(name, value);
		this.cache.put(name, value);
		commit();
		return true;
	}

	public final String get(String name) {
		// Checks the cache first; a missing key, or a stored value that is not a String, makes
		// getString fail or return null, and null is returned.
		String value = (String)this.cache.get(name);
		if (value != null) {
			return value;
		}
		try {
			value = this.prefs.getString(name, null);
		} catch(Exception ex) {
			value = null;
		}
		return value;
	}

	public final boolean remove(String name) {
		commit();
		openEditor();
		this.editor.remove(name);
		this.cache.remove(name);
		commit();
		return true;
	}

	public synchronized final boolean clear() {
		this.editor = null;
		openEditor();
		this.editor.clear();
		commit();
		return true;
	}

	public synchronized final boolean commit() {
		boolean committed = false;
		if (this.editor != null) {
			committed = this.editor.commit();
			this.editor = null;
		}
		this.cache.clear();
		return committed;
	}

	/**
	 * Double-checked: the unsynchronized test skips the lock when an editor is already open.
	 */
	private void openEditor() {
		if (this.editor != null) {
			return;
		}
		
		synchronized(this) {
			if (this.editor == null) {
				this.editor = this.prefs.edit();
			}
		}
	}
}

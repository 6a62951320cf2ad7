/*
 * Gives scripts in an addon's web view persistent key and value storage. A script first calls
 * createHandle with a name, then passes the returned handle to put, get, remove and removeAll, and
 * each handle leads to a PreferenceStore named "_JIPREF_" plus the encoded name. Only one store is
 * open at a time: switching to another handle's store commits the open one first, and pause and
 * stop commit every handle's store. The script methods are synchronized because the web view calls
 * them off the main thread.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.galsanix.util.Logger2;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

public class JIPreference
extends AddonController
{
    private PreferenceStore store = null;
    /**
     * Maps each handle to its encoded name; both are the same string.
     */
    private HashMap handles = new HashMap();
    final AddonView owner2;

    public JIPreference(AddonView owner, Context context, AddonCell cell) {
        super(owner, context, cell);
        this.owner2 = owner;
    }

    @JavascriptInterface
    public synchronized String createHandle(String name) {
        // For example, "my prefs" encodes to "my+prefs", giving handle "my+prefs" and store
        // "_JIPREF_my+prefs". A null name makes the encoder throw, which yields null.
        String key = JIPreference.urlEncodeKey(name);
        if (key == null) return null;
        String handle = JIPreference.urlEncodeValue(name);
        if (handle == null) return null;
        // Asking again with the same name only puts the same mapping again.
        this.handles.put(handle, key);
        return handle;
    }

    @JavascriptInterface
    public synchronized boolean put(String handle, String key, String value) {
        // A handle that createHandle never returned gives false.
        String handleKey = (String)this.handles.get(handle);
        if (handleKey == null) {
            return false;
        }
        if (key == null) return false;
        if (value == null) return false;
        try {
            // An empty name or key is refused before any store is opened.
            if (handleKey.length() == 0) {
                return false;
            }
            if (key.length() == 0) {
                return false;
            }
            this.openStore(handleKey);
            boolean ret = this.store.put(key, value);
            return ret;
        }
        catch (Exception e) {
            Logger2.error("JIPreference", "JIPreference.put e=" + e.getMessage());
        }
        return false;
    }

    @JavascriptInterface
    public synchronized String get(String handle, String key) {
        String handleKey = (String)this.handles.get(handle);
        if (handleKey == null) {
            return null;
        }
        if (key == null) return null;
        try {
            // Unlike put, an empty name or key gives an empty string rather than null.
            if (handleKey.length() == 0) {
                return "";
            }
            if (key.length() == 0) {
                return "";
            }
            this.openStore(handleKey);
            String value = this.store.get(key);
            return value;
        }
        catch (Exception e) {
            Logger2.error("JIPreference", "JIPreference.get e=" + e.getMessage());
        }
        return null;
    }

    @JavascriptInterface
    public synchronized boolean remove(String handle, String key) {
        String handleKey = (String)this.handles.get(handle);
        if (handleKey == null) {
            return false;
        }
        if (key == null) return false;
        try {
            // No empty checks here: an empty key is passed to the store as it is.
            this.openStore(handleKey);
            boolean ret = this.store.remove(key);
            return ret;
        }
        catch (Exception e) {
            Logger2.error("JIPreference", "JIPreference.remove e=" + e.getMessage());
        }
        return false;
    }

    @JavascriptInterface
    public synchronized boolean removeAll(String handle) {
        String handleKey = (String)this.handles.get(handle);
        if (handleKey == null) {
            return false;
        }
        try {
            this.openStore(handleKey);
            // Clears every key of this handle's store.
            boolean ret = this.store.clear();
            return ret;
        }
        catch (Exception e) {
            Logger2.error("JIPreference", "JIPreference.removeAll e=" + e.getMessage());
        }
        return false;
    }

    @Override
    public void resume() {
    }

    @Override
    public synchronized void stop() {
        // Each handle's store is opened and committed in turn. Opening the next one also commits
        // the previous one.
        for (String handle : (Set<String>) this.handles.keySet()) {
            String key = (String)this.handles.get(handle);
            // Nothing is committed before some call has opened a store.
            if (key != null && this.store != null) {
                this.openStore(key);
                this.store.commit();
            }
        }
    }

    @Override
    public void pause() {
        this.stop();
    }

    private void openStore(String key) {
        String name = "_JIPREF_" + key;
        if (this.store != null) {
            // Reuses the open store when it already serves this name.
            if (name.equals(this.store.getName())) return;
            // Committed before it is replaced, so its pending changes are kept.
            this.store.commit();
        }
        this.store = new PreferenceStore(owner2.context, name);
    }

    /**
     * Form-encodes the name as UTF-8: spaces become "+" and reserved characters become %XX. Any
     * failure gives null.
     */
    private static String urlEncodeKey(String str) {
        try {
            String encoded = URLEncoder.encode(str, "UTF-8");
            return encoded;
        }
        catch (Exception e) {
            return null;
        }
    }

    private static String urlEncodeValue(String str) {
        try {
            String encoded = URLEncoder.encode(str, "UTF-8");
            return encoded;
        }
        catch (Exception e) {
            return null;
        }
    }
}

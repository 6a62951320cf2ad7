/*
 * Process-wide string-keyed counters, loaded from KisekaePreference app-launch counts when first
 * initialized. Every change is written back to preferences. initialize must run before
 * getInstance, which returns null until then. Reads, increments and prefix resets all lock the
 * counts map, so calls from different threads do not interleave.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;

import com.galsanix.settings.KisekaePreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class PersistentCounters {
    static PersistentCounters instance;

    private HashMap counts;
    private HashMap cache = new HashMap();
    private Context context;

    private PersistentCounters(final Context context) {
        this.context = context;
        this.counts = KisekaePreference.getAppLaunchCounts(context);
    }

    /**
     * Only the first call builds the instance; contexts passed to later calls are ignored.
     */
    public static void initialize(final Context context) {
        if (instance == null) {
            instance = new PersistentCounters(context);
        }
    }

    public static PersistentCounters getInstance() {
        return instance;
    }

    /**
     * Keys that are missing read as 0.
     */
    public final int getCount(final String key) {
        synchronized (counts) {
            final Integer ival = (Integer) counts.get(key);
            return ival == null ? 0 : ival.intValue();
        }
    }

    /**
     * The map and the stored preference are updated together. A missing key starts from 0, so its
     * first increment stores 1.
     */
    public final void increment(final String key) {
        synchronized (counts) {
            final Integer ival = (Integer) counts.get(key);
            final int iref = ival == null ? 0 : ival.intValue();
            final int next = iref + 1;
            counts.put(key, Integer.valueOf(next));
            KisekaePreference.setAppLaunchCount(context, key, next);
        }
    }

    /**
     * Every key starting with the prefix is removed from the map and stored as 0. For example,
     * prefix "a" clears "a1" and "ab" but not "ba".
     */
    public final void resetPrefix(final String key) {
        synchronized (counts) {
            // Matches are gathered first and removed afterwards. Removing from the map while
            // iterating its entry set would throw ConcurrentModificationException.
            final ArrayList keys = new ArrayList();
            final Iterator iter = counts.entrySet().iterator();
            while (iter.hasNext()) {
                final Map.Entry entry = (Map.Entry) iter.next();
                final String other = (String) entry.getKey();
                if (other.startsWith(key)) {
                    keys.add(other);
                }
            }

            for (int i = 0, len = keys.size(); i < len; ++i) {
                final String other = (String) keys.get(i);
                counts.remove(other);
                KisekaePreference.setAppLaunchCount(context, other, 0);
            }
        }
    }
}

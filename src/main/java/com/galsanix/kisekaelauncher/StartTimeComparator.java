package com.galsanix.kisekaelauncher;

import android.text.format.Time;

import java.util.Comparator;
import java.util.HashMap;

import com.galsanix.util.Logger2;

final class StartTimeComparator implements Comparator {
    private StartTimeComparator() {
    }

    StartTimeComparator(byte b) {
        this();
    }

    // orders by "start", latest first
    @Override
    public final int compare(Object obj1, Object obj2) {
        Rfc3339Time firstTime;
        Rfc3339Time secondTime;
        try {
            firstTime = new Rfc3339Time((String) ((HashMap) obj1).get("start"));
            secondTime = new Rfc3339Time((String) ((HashMap) obj2).get("start"));
        } catch (Exception e) {
            Logger2.error("NotifyCheckUtil", "Time#parse3339 Err Exception!!");
            // A start that fails to parse makes the pair compare as equal.
            return 0;
        }
        // The arguments are reversed, so the entry with the later start comes first.
        return Time.compare(secondTime, firstTime);
    }
}

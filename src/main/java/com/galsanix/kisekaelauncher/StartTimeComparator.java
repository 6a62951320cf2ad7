/*
 * Orders notification maps from parseNotifyXml by their start attribute. The start is parsed as
 * RFC 3339 on every comparison, and unparseable starts sort to the end.
 */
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
    public final int compare(Object first, Object second) {
        Rfc3339Time firstTime = parseStart(first);
        Rfc3339Time secondTime = parseStart(second);
        if (firstTime == null || secondTime == null) {
            // A start that fails to parse orders after every valid start.
            return (firstTime == null ? 1 : 0) - (secondTime == null ? 1 : 0);
        }
        // The arguments are swapped to give descending order: starts at 09:00 and 10:00 put the
        // 10:00 map first.
        return Time.compare(secondTime, firstTime);
    }

    private static Rfc3339Time parseStart(Object entry) {
        try {
            // A missing or malformed start, or an entry that is not a HashMap, is logged and
            // yields null.
            return new Rfc3339Time((String) ((HashMap) entry).get("start"));
        } catch (Exception e) {
            Logger2.error("NotifyCheckUtil", "Time#parse3339 Err Exception!!");
            return null;
        }
    }
}

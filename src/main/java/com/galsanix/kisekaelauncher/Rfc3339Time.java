/*
 * Time set either to now or to text parsed by parse3339, which throws on malformed input.
 */
package com.galsanix.kisekaelauncher;

import android.text.format.Time;

final class Rfc3339Time extends Time {
    public Rfc3339Time() {
        setToNow();
    }

    public Rfc3339Time(String text) {
        parse3339(text);
    }
}

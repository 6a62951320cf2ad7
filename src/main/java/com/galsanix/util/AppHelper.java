package com.galsanix.util;

import android.content.Context;

/**
 * Holds the application's context from the moment the Application starts, before the
 * configuration and the stores are set up.
 */
public final class AppHelper {
    private static Context appContext;

    private AppHelper() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}

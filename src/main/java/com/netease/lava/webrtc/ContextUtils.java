/*
 * Stores one application context in a static field; initialize must run first, because
 * getApplicationContext returns null until then.
 */
package com.netease.lava.webrtc;

import android.content.Context;

/** Holds the application context for the video helpers. */
public class ContextUtils {
    private static Context applicationContext;

    /**
     * Rejects null, and a later call replaces the stored context.
     */
    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Application context cannot be null for ContextUtils.initialize.");
        }
        applicationContext = context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}

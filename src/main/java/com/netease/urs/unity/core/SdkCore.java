/*
 * Holds one process-wide instance whose context and config stay null until attach runs; the static
 * context() reads that same instance, and each later attach replaces both values.
 */
package com.netease.urs.unity.core;

import android.content.Context;

/**
 * The SDK's process-wide state: the application context and the last product configured.
 */
public class SdkCore {
    private static final SdkCore INSTANCE = new SdkCore();
    private Context context;
    private NEConfig config;

    public static SdkCore instance() {
        return INSTANCE;
    }

    public static Context context() {
        return INSTANCE.context;
    }

    public NEConfig config() {
        return config;
    }

    /**
     * Keeps the application context where there is one, so the static instance does not hold on to
     * an Activity; a null context throws here.
     */
    void attach(Context context, NEConfig config) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
    }
}

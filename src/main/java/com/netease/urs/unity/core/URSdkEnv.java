/*
 * Fixed pair of context and config that URSdkCapability.setup receives; both are set once, in the
 * constructor.
 */
package com.netease.urs.unity.core;

import android.content.Context;

public class URSdkEnv {
    private final Context context;
    private final NEConfig config;

    public URSdkEnv(Context context, NEConfig config) {
        this.context = context;
        this.config = config;
    }

    public Context getContext() {
        return context;
    }

    public NEConfig getConfig() {
        return config;
    }
}

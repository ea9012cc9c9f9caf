/*
 * Static registry of configs by product name that any thread can read; every lookup and builder
 * made here works on that shared map and on the SdkCore context.
 */
package com.netease.urs.unity.core;

import android.content.Context;

import com.netease.urs.unity.core.expose.URSAPIBuilder;
import com.netease.urs.unity.core.expose.URSAPICallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of each product's config, filled by NELoginAPIFactory.createAPI.
 */
public class URSdk {
    static final Map<String, NEConfig> CONFIGS = new ConcurrentHashMap<>();

    public static Context getContext() {
        return SdkCore.context();
    }

    public static NEConfig getConfig(String product) {
        // ConcurrentHashMap rejects null keys, so a null product is answered with null before the
        // map is asked.
        return product == null ? null : CONFIGS.get(product);
    }

    /**
     * Passes null to the builder's config when no config is registered under this product.
     */
    public static URSAPIBuilder customize(String product, URSAPICallback callback) {
        return new URSAPIBuilder(getContext(), callback).config(getConfig(product));
    }
}

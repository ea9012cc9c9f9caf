package com.netease.urs.unity.core;

import android.content.Context;

import com.netease.urs.unity.core.expose.URSAPIBuilder;
import com.netease.urs.unity.core.util.SdkErrorTraceLogger;
import com.netease.urs.unity.rsa.RsaManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates a product's login API, keeps its config in URSdk, starts the SDK (SDK init, then app
 * config through UnityCore) and holds the capabilities set up per product.
 */
public class NELoginAPIFactory {
    private static final Map<String, URSdkCapability> CAPABILITIES = new ConcurrentHashMap<>();
    private static volatile String lastProduct;

    public static INELoginAPI createAPI(Context context, NEConfig config) {
        SdkCore.instance().attach(context, config);
        URSdk.CONFIGS.put(config.getProduct(), config);
        lastProduct = config.getProduct();
        try {
            RsaManager.INSTANCE.init(SdkCore.context());
        } catch (Exception e) {
            // without the key files requests go without the p-headers
        }
        SdkErrorTraceLogger.initAndStart(SdkCore.context(), config.getProduct());
        INELoginAPI api = new URSAPIBuilder(SdkCore.context(), null).config(config).build();
        UnityCore.forProduct(config.getProduct()).start();
        return api;
    }

    public static URSdkCapability getCapability(String name) {
        return getCapability(lastProduct, name);
    }

    public static URSdkCapability getCapability(String product, String name) {
        return CAPABILITIES.get(product + "/" + name);
    }

    public static void setup(String product, URSdkCapability capability) {
        URSdkCapability old = CAPABILITIES.put(product + "/" + capability.getName(), capability);
        if (old != null && old != capability) {
            old.release();
        }
        capability.setup(new URSdkEnv(SdkCore.context(), URSdk.getConfig(product)));
    }
}

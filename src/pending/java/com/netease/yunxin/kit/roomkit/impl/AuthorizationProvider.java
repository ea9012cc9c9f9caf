package com.netease.yunxin.kit.roomkit.impl;

import java.util.Map;

import kotlin.collections.MapsKt;

public interface AuthorizationProvider {
    AppKeyProvider getAppKeyProvider();

    UserTokenHeadersProvider getUserTokenHeadersProvider();

    String getAppKey();

    Map<String, String> getAuthorization();

    /**
     * Default bodies for the interface methods, each taking the provider explicitly.
     */
    final class DefaultImpls {
        public static String getAppKey(AuthorizationProvider provider) {
            return provider.getAppKeyProvider().getAppKey();
        }

        public static Map<String, String> getAuthorization(AuthorizationProvider provider) {
            Map result = MapsKt.createMapBuilder();
            result.putAll(provider.getUserTokenHeadersProvider().getUserTokenHeaders());
            // Put after the token headers, so any "AppKey" entry from them is overwritten.
            result.put("AppKey", provider.getAppKey());
            // build returns a read-only map, so callers cannot add headers to it.
            return MapsKt.build(result);
        }
    }
}

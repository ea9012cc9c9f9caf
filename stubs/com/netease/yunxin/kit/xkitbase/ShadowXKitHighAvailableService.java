// Stand-in for the native xkit_base_ffi high-availability functions of XKitHighAvailableService: a Robolectric shadow that answers the configured LBS host as the domain list.
package com.netease.yunxin.kit.xkitbase;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.net.URI;

@Implements(value = XKitHighAvailableService.class, isInAndroidSdk = false)
public class ShadowXKitHighAvailableService {
    private static JsonObject config;

    @Resetter
    public static synchronized void reset() {
        config = null;
    }

    /** Takes the config when it has a path and a version. */
    @Implementation
    protected boolean nativeInit(String json) {
        JsonObject parsed = JsonParser.parseString(json).getAsJsonObject();
        if (!parsed.has("path") || !parsed.has("version") || parsed.get("version").getAsString().isEmpty()) {
            return false;
        }
        synchronized (ShadowXKitHighAvailableService.class) {
            config = parsed;
        }
        return true;
    }

    @Implementation
    protected String nativeGetAvailableDomainInfo(String appKey) {
        JsonObject current;
        synchronized (ShadowXKitHighAvailableService.class) {
            current = config;
        }
        JsonObject result = new JsonObject();
        if (current == null) {
            result.addProperty("code", -1);
            result.addProperty("msg", "not initialized");
            return result.toString();
        }
        if (appKey == null || appKey.isEmpty()) {
            result.addProperty("code", 400);
            result.addProperty("msg", "no appKey");
            return result.toString();
        }
        JsonArray domains = new JsonArray();
        if (current.has("lbsServer")) {
            String lbs = current.get("lbsServer").getAsString();
            String host = lbs.contains("://") ? URI.create(lbs).getHost() : lbs;
            if (host != null && !host.isEmpty()) {
                JsonObject item = new JsonObject();
                item.addProperty("domain", host);
                domains.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("ttl", 3600);
        data.addProperty("updateTime", System.currentTimeMillis());
        data.addProperty("racingLimit", 2);
        data.addProperty("switchTimeout", 3000);
        data.add("domainList", domains);
        result.addProperty("code", 200);
        result.addProperty("msg", "OK");
        result.add("data", data);
        return result.toString();
    }
}

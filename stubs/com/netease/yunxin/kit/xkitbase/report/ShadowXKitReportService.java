// Stand-in for the native xkit_base_ffi report functions of XKitReportService: a Robolectric shadow that sends each event to the report server set by xkit.report.server.
package com.netease.yunxin.kit.xkitbase.report;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Implements(value = XKitReportService.class, isInAndroidSdk = false)
public class ShadowXKitReportService {
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();
    private static final Gson GSON = new Gson();
    private static final Map<String, JsonObject> modules = new LinkedHashMap<>();
    private static JsonObject common = new JsonObject();

    @Resetter
    public static synchronized void reset() {
        modules.clear();
        common = new JsonObject();
    }

    @Implementation
    protected void nativeSetCommonProperties(String properties) {
        JsonObject added = JsonParser.parseString(properties).getAsJsonObject();
        synchronized (ShadowXKitReportService.class) {
            added.entrySet().forEach(e -> common.add(e.getKey(), e.getValue()));
        }
    }

    @Implementation
    protected boolean nativeRegisterModule(String moduleName, String moduleVersion, String moduleAppKey,
                                           String extraInfo1, String extraInfo2, boolean enabled) {
        if (moduleName.isEmpty() || moduleVersion.isEmpty() || moduleAppKey.isEmpty()) {
            return false;
        }
        JsonObject module = module(moduleName, moduleVersion, moduleAppKey, extraInfo1, extraInfo2);
        module.addProperty("enabled", enabled);
        synchronized (ShadowXKitReportService.class) {
            modules.put(moduleName, module);
        }
        return true;
    }

    @Implementation
    protected boolean nativeReportEvent(String moduleName, String moduleVersion, String eventId, int eventPriority,
                                        String eventInfo) {
        JsonObject module;
        synchronized (ShadowXKitReportService.class) {
            module = modules.get(moduleName);
        }
        if (module == null || !module.get("enabled").getAsBoolean()) {
            return false;
        }
        if (moduleVersion != null) {
            module = module.deepCopy();
            module.addProperty("version", moduleVersion);
        }
        return send(module, eventId, eventPriority, eventInfo);
    }

    private static JsonObject module(String name, String version, String appKey, String extra1, String extra2) {
        JsonObject module = new JsonObject();
        module.addProperty("component", name);
        module.addProperty("version", version);
        module.addProperty("appKey", appKey);
        module.addProperty("extraInfo1", extra1);
        module.addProperty("extraInfo2", extra2);
        return module;
    }

    /** Queues {"common": {...}, "event": {eventId: [event + module fields]}} for the server; false when no server is set. */
    private static boolean send(JsonObject module, String eventId, int priority, String eventInfo) {
        String server = System.getProperty("xkit.report.server");
        if (server == null || server.isEmpty()) {
            return false;
        }
        JsonObject event = JsonParser.parseString(eventInfo).getAsJsonObject();
        module.entrySet().forEach(e -> {
            if (!e.getKey().equals("enabled") && !e.getValue().isJsonNull()) {
                event.add(e.getKey(), e.getValue());
            }
        });
        event.addProperty("priority", priority);
        JsonObject body = new JsonObject();
        synchronized (ShadowXKitReportService.class) {
            JsonObject commonCopy = common.deepCopy();
            commonCopy.add("appKey", module.get("appKey"));
            body.add("common", commonCopy);
        }
        JsonObject events = new JsonObject();
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        list.add(event);
        events.add(eventId, list);
        body.add("event", events);
        String appKey = module.get("appKey").getAsString();
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        SENDER.execute(() -> post(server.replaceAll("/+$", "") + "/statics/report/common/form", appKey, bytes));
        return true;
    }

    private static void post(String url, String appKey, byte[] body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            connection.setRequestProperty("appkey", appKey);
            connection.setRequestProperty("sdktype", "XKitBase");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            // A failed send is dropped.
        }
    }
}

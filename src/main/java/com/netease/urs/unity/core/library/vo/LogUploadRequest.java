/*
 * Builds the JSON body for a batch of log entries, with the app's package name, product, type and
 * aes flag.
 */
package com.netease.urs.unity.core.library.vo;

import android.content.Context;

import com.netease.urs.android.http.Json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of a log batch upload.
 */
public class LogUploadRequest implements Json {
    private final String packageName;
    private final JSONArray logs;
    private final boolean aes;
    private final String type;
    private final String product;

    public LogUploadRequest(Context context, JSONArray logs, boolean aes, String type, String product) {
        // A null context leaves the package name null; org.json then omits "pkg", as it omits any
        // key put with a null value.
        this.packageName = context == null ? null : context.getPackageName();
        this.logs = logs;
        this.aes = aes;
        this.type = type;
        this.product = product;
    }

    @Override
    public String toJson() {
        try {
            return new JSONObject().put("pkg", packageName).put("product", product).put("type", type)
                    .put("aes", aes).put("logs", logs).toString();
        } catch (JSONException e) {
            // Falls back to an empty object instead of throwing.
            return "{}";
        }
    }

    @Override
    public String toString() {
        // Gives the same text as toJson, so logging the request prints its body.
        return toJson();
    }
}

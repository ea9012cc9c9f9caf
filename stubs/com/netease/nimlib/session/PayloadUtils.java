// Stand-in for the IM SDK's PayloadUtils: push payloads as JSON text.
package com.netease.nimlib.session;

import java.util.Map;

import org.json.JSONObject;

public final class PayloadUtils {
    private PayloadUtils() {
    }

    public static String toJson(Map<String, Object> payload) {
        return payload == null ? null : new JSONObject(payload).toString();
    }
}

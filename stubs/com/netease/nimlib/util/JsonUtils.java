// Stand-in for the IM SDK's JsonUtils: reads a key of a JSON object without throwing.
package com.netease.nimlib.util;

import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    /** The key's value as text, or null when absent. */
    public static String getString(JSONObject json, String key) {
        return json.optString(key, null);
    }

    /** The key's value as a number, or 0 when absent or not a number. */
    public static long getLong(JSONObject json, String key) {
        return json.optLong(key);
    }
}

/*
 * Holds the product and accessId parsed from a JSON string. Null input, bad JSON or a missing key
 * leaves the remaining fields null, and checkParam reports whether both ended up non-empty.
 */
package com.netease.yunxin.login.module;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthConfig {
    public String product;
    public String accessId;

    public AuthConfig(String arguments) {
        if (arguments != null) {
            try {
                JSONObject jsonObject = new JSONObject(arguments);
                product = jsonObject.getString("product");
                accessId = jsonObject.getString("accessId");
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Returns JSON in the same shape that the constructor parses.
     */
    public static String getDefaultConfig() {
        return "{\"product\":\"ne_meeting\",\"accessId\":\"YOUR_ACCESS_ID\"}";
    }

    public boolean checkParam() {
        return !TextUtils.isEmpty(product) && !TextUtils.isEmpty(accessId);
    }
}

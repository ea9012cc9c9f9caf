package com.netease.urs.unity.oauth.alipay;

import java.util.HashMap;
import java.util.Map;

/**
 * The "result" part of an Alipay auth answer: "key=value" pairs joined by '&' (values may be
 * quoted), holding auth_code and result_code.
 */
public class AlipayAccessToken {
    private final Map<String, String> fields = new HashMap<>();

    public AlipayAccessToken(String result) {
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
            }
        }
    }

    public String getAuthCode() {
        return fields.get("auth_code");
    }

    public int getResultCode() {
        try {
            return Integer.parseInt(fields.get("result_code"));
        } catch (Exception e) {
            return -1;
        }
    }
}

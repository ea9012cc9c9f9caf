/*
 * Splits Alipay's auth answer into a field map that the getters read; success depends only on
 * resultStatus, and result becomes an AlipayAccessToken.
 */
package com.netease.urs.unity.oauth.alipay;

import java.util.HashMap;
import java.util.Map;

/**
 * What Alipay's AuthTask answers: resultStatus (9000 is success), result and memo; auth() gives
 * them as "key={value};" text, authV2() as a map.
 */
public class AlipayAuthResponse {
    private final Map<String, String> fields;

    public AlipayAuthResponse(String raw) {
        fields = new HashMap<>();
        if (raw != null) {
            // For example 'resultStatus={9000};result={auth_code=x}' yields resultStatus → 9000
            // and result → auth_code=x; a part lacking '={' or a closing brace is skipped.
            for (String part : raw.split(";")) {
                int eq = part.indexOf("={");
                if (eq > 0 && part.endsWith("}")) {
                    fields.put(part.substring(0, eq).trim(), part.substring(eq + 2, part.length() - 1));
                }
            }
        }
    }

    public AlipayAuthResponse(Map<String, String> map) {
        // The given map is kept as is, not copied, so later changes to it show in the getters.
        fields = map == null ? new HashMap<String, String>() : map;
    }

    public boolean isStatusSuccess() {
        return "9000".equals(fields.get("resultStatus"));
    }

    public AlipayAccessToken getAuthResult() {
        String result = fields.get("result");
        return result == null || result.isEmpty() ? null : new AlipayAccessToken(result);
    }

    public String getMessage() {
        String memo = fields.get("memo");
        return memo == null || memo.isEmpty() ? "resultStatus=" + fields.get("resultStatus") : memo;
    }
}

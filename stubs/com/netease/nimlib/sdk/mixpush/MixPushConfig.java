// Stand-in for the IM SDK's MixPushConfig: vendor push settings (kept, not used: there is no vendor push here).
package com.netease.nimlib.sdk.mixpush;

import org.json.JSONObject;

public class MixPushConfig {
    private JSONObject json;

    public static MixPushConfig fromJson(JSONObject json) {
        MixPushConfig config = new MixPushConfig();
        config.json = json;
        return config;
    }

    @Override
    public String toString() {
        return String.valueOf(json);
    }
}

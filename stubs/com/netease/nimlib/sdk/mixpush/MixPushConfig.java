// Stand-in for the IM SDK's MixPushConfig: vendor push settings (not used: there is no vendor push here).
package com.netease.nimlib.sdk.mixpush;

import org.json.JSONObject;

public class MixPushConfig {
    public static MixPushConfig fromJson(JSONObject json) {
        return new MixPushConfig();
    }
}

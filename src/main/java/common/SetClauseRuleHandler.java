/*
 * Reads optional "mobileRegister" and "oneClick" mode names from the page's JSON and stores each
 * one that is present as a terms-check rule, then replies to the page.
 */
package common;

import android.webkit.WebView;

import bridge.ApiHandler;
import bridge.BridgeHandler;

import com.netease.urs.unity.core.clause.ClauseRuleConfig;
import com.netease.urs.unity.jsbridge.ThreadPools;

import org.json.JSONObject;

/**
 * Keeps the page's terms-checkbox modes ("mobileRegister", "oneClick": mode names).
 */
public class SetClauseRuleHandler implements BridgeHandler {
    @Override
    public void handle(WebView webView, ThreadPools item) {
        try {
            JSONObject data = new JSONObject(item.getData());
            // Each key is optional; an absent key leaves its current rule as it is.
            if (data.has("mobileRegister")) {
                // valueOf throws on an unknown name, and the catch then replies with failure. If
                // only "oneClick" is bad, the mobileRegister rule has already been changed.
                ClauseRuleConfig.INSTANCE.setMobileRegisterRule(ClauseRuleConfig.RuleCheckMode.valueOf(data.getString("mobileRegister")));
            }
            if (data.has("oneClick")) {
                ClauseRuleConfig.INSTANCE.setOneClickRule(ClauseRuleConfig.RuleCheckMode.valueOf(data.getString("oneClick")));
            }
            ApiHandler.reply(webView, item, true, null);
        } catch (Exception e) {
            ApiHandler.reply(webView, item, false, e.getMessage());
        }
    }
}

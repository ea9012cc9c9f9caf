/*
 * Opens the device's messaging app, addressed to "upCode" with "upMessage" as the body, then
 * replies to the page.
 */
package upsms;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import bridge.ApiHandler;
import bridge.BridgeHandler;

import com.netease.urs.unity.jsbridge.ThreadPools;

import org.json.JSONObject;

/**
 * Opens the SMS app with the up code's number and message ("upCode", "upMessage").
 */
public class ManualSendUpSmsHandler implements BridgeHandler {
    @Override
    public void handle(WebView webView, ThreadPools item) {
        try {
            JSONObject data = new JSONObject(item.getData());
            // getString throws when "upCode" is missing, which leads to a failed reply;
            // "upMessage" is optional and defaults to empty.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + data.getString("upCode")));
            intent.putExtra("sms_body", data.optString("upMessage"));
            // This throws when no app handles smsto, which also gives a failed reply. Success
            // means only that the composer opened, not that the message was sent.
            webView.getContext().startActivity(intent);
            ApiHandler.reply(webView, item, true, null);
        } catch (Exception e) {
            ApiHandler.reply(webView, item, false, e.getMessage());
        }
    }
}

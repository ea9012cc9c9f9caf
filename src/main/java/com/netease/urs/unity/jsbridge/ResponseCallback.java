/*
 * Receives the string result of script run in the page and writes it to the debug log under the
 * tag "jsbridge".
 */
package com.netease.urs.unity.jsbridge;

import android.util.Log;
import android.webkit.ValueCallback;

/**
 * Logs what the page returned for a reply.
 */
public class ResponseCallback implements ValueCallback<String> {
    private final JsBridge bridge;

    public ResponseCallback(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onReceiveValue(String value) {
        Log.d("jsbridge", "reply taken by the page: " + value);
    }
}

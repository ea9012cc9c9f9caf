/*
 * Runnable that encodes the parameter map as UTF-8 form text and uploads it to the stored URL,
 * reporting through a LogCallback built around itself.
 */
package com.netease.htprotect.necrash.nis.crash.monitor;

import android.text.TextUtils;

import com.netease.htprotect.necrash.nis.crash.Callbacks;
import com.netease.htprotect.necrash.nis.crash.CrashLog;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public final class EncodedUploadTask implements Runnable {
    final Callbacks.ReportCallback callback;
    private final Map params;
    private final String url;

    public EncodedUploadTask(Map map, String str, Callbacks.ReportCallback reportCallback) {
        this.params = map;
        this.url = str;
        this.callback = reportCallback;
    }

    @Override
    public final void run() {
        // Returns without sending and without calling the callback when the URL is empty, params
        // or callback is null, or the thread is interrupted.
        if (!TextUtils.isEmpty(this.url) && this.params != null && this.callback != null && !Thread.currentThread().isInterrupted()) {
            try {
                // Encoding runs before upload is called, so an encoding failure stops the request
                // before it starts.
                Callbacks.upload(this.url, true, false, Callbacks.encode(this.params, "utf-8"), null, null, new LogCallback(this));
            } catch (UnsupportedEncodingException e) {
                // The failure is only logged, and the callback is not told.
                CrashLog.logException("EncodingException" + e.getMessage());
            }
        }
    }
}

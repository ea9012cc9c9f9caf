/*
 * Runnable that starts an upload of the raw parameter map to the stored URL and relays the result
 * to its callback through a ForwardingReportCallback.
 */
package com.netease.htprotect.necrash.nis.crash.monitor;

import android.text.TextUtils;

import com.netease.htprotect.necrash.nis.crash.Callbacks;

import java.util.Map;

public final class UploadTask implements Runnable {
    final Callbacks.ReportCallback callback;
    private final Map params;
    private final String url;

    private UploadTask(Map map, String str, Callbacks.ReportCallback reportCallback) {
        this.params = map;
        this.url = str;
        this.callback = reportCallback;
    }

    @Override
    public final void run() {
        // An empty URL or a null params or callback means nothing is sent and no callback fires;
        // unlike EncodedUploadTask, this check does not look at interruption.
        if (!TextUtils.isEmpty(this.url) && this.params != null && this.callback != null) {
            Callbacks.upload(this.url, this.params, new ForwardingReportCallback(this));
        }
    }
}

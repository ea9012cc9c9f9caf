/*
 * Report callback whose only effect is writing one log line under the same tag, either a
 * start-success or a start-error message.
 */
package com.netease.htprotect.necrash.nis.crash.monitor;

import com.netease.htprotect.necrash.nis.crash.Callbacks;
import com.netease.htprotect.necrash.nis.crash.CrashLog;

final class StartLogCallback implements Callbacks.ReportCallback {
    final CrashDispatcher dispatcher;

    @Override
    public final void onError(int i, String str) {
        // The error code is dropped, and the text is appended straight after "start error" with no
        // separator.
        CrashLog.log("BaseJavaCrashHandler", "start error" + str);
    }

    @Override
    public final void onSuccess(String str) {
        CrashLog.log("BaseJavaCrashHandler", "start success");
    }

    private StartLogCallback(CrashDispatcher crashDispatcher) {
        this.dispatcher = crashDispatcher;
    }
}

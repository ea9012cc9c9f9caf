/*
 * Logs the result of the handler's start under the BaseNdkHandler tag; neither outcome changes any
 * state.
 */
package com.netease.htprotect.necrash.nis.crashreport;

import com.netease.htprotect.necrash.nis.crash.Callbacks;
import com.netease.htprotect.necrash.nis.crash.CrashLog;

final class NdkStartListener implements Callbacks.ReportCallback{
    final BaseNdkHandler owner;

    /**
     * The constructor is private, so only code inside this class can create an instance.
     */
    private NdkStartListener(BaseNdkHandler owner){
        this.owner = owner;
    }


    @Override
    public final void onError(int errorCode, String ex) {
        // The error code is not logged, and the message follows "start error" with no separator.
        CrashLog.info("BaseNdkHandler", "start error" + ex);
    }
    
    @Override
    public final void onSuccess(String url) {
        CrashLog.info("BaseNdkHandler", "start success");
    }
}

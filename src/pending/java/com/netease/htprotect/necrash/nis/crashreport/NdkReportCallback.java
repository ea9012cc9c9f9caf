/*
 * Passes native trace data on to the owning handler's report method.
 */
package com.netease.htprotect.necrash.nis.crashreport;

import com.netease.htprotect.necrash.nis.crash.CrashLog;

final class NdkReportCallback implements ReportCallback {
    final BaseNdkHandler owner;

    NdkReportCallback(BaseNdkHandler owner){
        this.owner = owner;
    }

    @Override
    public final void onReport(String traceData) {
        // An Exception thrown by report is caught and logged here, so it does not reach the caller
        // of onReport.
        try {
            owner.report(traceData);
        } catch (Exception exp) {
            CrashLog.error("BaseNdkHandler", "report failed" + exp.getMessage());
        }
    }
}

package com.netease.yunxin.report.extra;

import android.util.Log;

/** The report SDK's log: e = error, i = info, tagged "<sdkType>_<tag>". */
public final class ReportLog {
    private ReportLog() {}

    public static void e(String sdkType, String tag, String msg) {
        Log.e(sdkType + "_" + tag, msg);
    }

    public static void i(String sdkType, String tag, String msg) {
        Log.i(sdkType + "_" + tag, msg);
    }
}

// Stand-in for the IM SDK's log (shrunk name a_2 in this package): writes to the Android log.
package com.netease.nimlib.log.c.b;

import android.util.Log;

public final class SdkLog {
    private SdkLog() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}

// Stand-in for the IM SDK's log util: writes to the Android log.
package com.netease.nimlib.log.core.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}

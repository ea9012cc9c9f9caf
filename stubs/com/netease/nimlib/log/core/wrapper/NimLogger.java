// Stand-in for the IM SDK's log wrapper: writes to the Android log.
package com.netease.nimlib.log.core.wrapper;

import android.util.Log;

public final class NimLogger {
    private NimLogger() {
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}

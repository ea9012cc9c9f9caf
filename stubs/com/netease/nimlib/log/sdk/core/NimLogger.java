// Stand-in for the IM SDK's core log: writes to the Android log.
package com.netease.nimlib.log.sdk.core;

import android.util.Log;

public final class NimLogger {
    private NimLogger() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}

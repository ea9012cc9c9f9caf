/*
 * Forwards error and info messages to android.util.Log with every tag prefixed, so tag "Upload"
 * becomes "YX_Crash_SDK_Upload".
 */
package com.netease.yunxin.lite.util.catcher.extra;

import android.util.Log;

public class YXCatcherLog {

    private static final String TAG_PREFIX = "YX_Crash_SDK_";

    public static void e(String tag, String msg) {
        tag = TAG_PREFIX + tag;
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        tag = TAG_PREFIX + tag;
        Log.i(tag, msg);
    }

}

package com.netease.yunxin.lite.util;

import android.content.Context;

/** Start-up of the SDK's context-wide helpers. */
public class OldVersionCompatUtil {
    public static void init(Context context) {
        if (context != null) {
            ContextUtils.setContext(context);
        }
    }
}

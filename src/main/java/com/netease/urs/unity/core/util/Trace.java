/*
 * Writes debug lines only when SDK_DEBUG is on or the "URS" tag is enabled at the asked level, and
 * trims stack traces for logging.
 */
package com.netease.urs.unity.core.util;

import android.util.Log;

import com.netease.urs.unity.core.NEConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The SDK's debug log (android.util.Log under the tag "URS").
 */
public class Trace {
    public static void p(Object tag, String format, Object... args) {
        if (!NEConfig.SDK_DEBUG && !Log.isLoggable("URS", Log.DEBUG)) {
            return;
        }
        String name = tag instanceof Class ? ((Class<?>) tag).getSimpleName() : String.valueOf(tag);
        // Formats only when args are given, so a message holding "%" with no args prints as
        // written; a Class tag shows its simple name.
        Log.d("URS", name + ": " + (args == null || args.length == 0 ? format : String.format(format, args)));
    }

    public static boolean isLogoutEnabled(int level, Object tag) {
        return NEConfig.SDK_DEBUG || Log.isLoggable("URS", level);
    }

    public static String simpleStackTrace(Throwable e) {
        StringWriter w = new StringWriter();
        e.printStackTrace(new PrintWriter(w));
        String s = w.toString();
        // Keeps the first 2000 characters, so the deepest frames and causes may be cut off.
        return s.length() > 2000 ? s.substring(0, 2000) : s;
    }
}

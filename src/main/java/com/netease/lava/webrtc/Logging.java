/*
 * Forwards SDK log messages to the Android log when their severity is at or above a settable
 * minimum. The filter compares enum ordinals, so the declared order of Severity sets the ranking.
 */
package com.netease.lava.webrtc;

import android.util.Log;

/** SDK logging: messages at or above the enabled severity go to the Android log. */
public class Logging {

    /**
     * LS_NONE is ranked highest and no method logs at it, so selecting it silences every message.
     */
    public enum Severity { LS_SENSITIVE, LS_VERBOSE, LS_DETAIL_INFO, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

    private static volatile Severity minSeverity = Severity.LS_INFO;

    public static synchronized void enableLogToDebugOutput(Severity severity) {
        minSeverity = severity;
    }

    public static void d(String tag, String message) {
        log(Severity.LS_DETAIL_INFO, tag, message);
    }

    public static void i(String tag, String message) {
        log(Severity.LS_INFO, tag, message);
    }

    public static void w(String tag, String message) {
        log(Severity.LS_WARNING, tag, message);
    }

    public static void e(String tag, String message) {
        log(Severity.LS_ERROR, tag, message);
    }

    public static void e(String tag, String message, Throwable e) {
        log(Severity.LS_ERROR, tag, message + "\n" + Log.getStackTraceString(e));
    }

    private static void log(Severity severity, String tag, String message) {
        if (severity.ordinal() < minSeverity.ordinal()) {
            return;
        }
        // Everything below LS_INFO, including d() messages at LS_DETAIL_INFO, is logged at DEBUG
        // priority; under the default LS_INFO minimum, d() output is dropped.
        int priority = severity == Severity.LS_ERROR ? Log.ERROR
                : severity == Severity.LS_WARNING ? Log.WARN
                : severity == Severity.LS_INFO ? Log.INFO : Log.DEBUG;
        // String.valueOf turns a null message into the text "null" instead of passing null.
        Log.println(priority, tag, String.valueOf(message));
    }
}

// Stand-in for the IM SDK's log mask (shrunk name g_2 in this package): hides a value's text outside debug mode.
package com.netease.nimlib.o;

public final class LogMask {
    private LogMask() {
    }

    /** The value with each character replaced by '*', so only its length shows; null stays null. */
    public static String mask(String value) {
        return value == null ? null : "*".repeat(value.length());
    }
}

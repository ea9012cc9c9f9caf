// Stand-in for the IM SDK's internal number parsing (named LongParser in the first commit's imports).
package com.netease.nimlib.util;

public final class LongParser {
    private LongParser() {
    }

    /** The text as a long, or the fallback where it is null or no number. */
    public static long parseLong(String text, long fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

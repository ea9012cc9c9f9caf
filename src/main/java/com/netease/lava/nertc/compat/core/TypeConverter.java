/*
 * Turns loosely typed JSON values into the boxed type asked for, with null as the only failure
 * signal. Each method checks the exact type first, then any Number, then text; anything else,
 * including null, gives null.
 */
package com.netease.lava.nertc.compat.core;

/**
 * Converts a JSON value to a boxed type, coercing numbers and number or boolean text as JSON
 * does; gives null where the value cannot be converted.
 */
final class TypeConverter {
    private TypeConverter() {
    }

    static Integer toInteger(Object value) {
        if (value instanceof Integer) {
            return (Integer) value;
        } else if (value instanceof Number) {
            // Other Numbers are narrowed: a Long beyond int range wraps, and a Double is
            // truncated.
            return ((Number) value).intValue();
        } else if (value instanceof String) {
            try {
                // Text is parsed as a double and cast, so "3.9" gives 3 and "1e3" gives 1000.
                // Values out of int range clamp to MAX_VALUE or MIN_VALUE.
                return (int) Double.parseDouble((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    static Long toLong(Object value) {
        if (value instanceof Long) {
            return (Long) value;
        } else if (value instanceof Number) {
            return ((Number) value).longValue();
        } else if (value instanceof String) {
            try {
                // Same route as toInteger, with truncation and clamping at long range.
                return (long) Double.parseDouble((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    static Double toDouble(Object value) {
        if (value instanceof Double) {
            return (Double) value;
        } else if (value instanceof Number) {
            return ((Number) value).doubleValue();
        } else if (value instanceof String) {
            try {
                // Double.valueOf also accepts text such as "NaN" and "Infinity".
                return Double.valueOf((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    static String toString(Object value) {
        if (value instanceof String) {
            return (String) value;
        } else if (value instanceof Number || value instanceof Boolean) {
            // Numbers and booleans become their string form, so Double 2.0 gives "2.0". Other
            // objects give null, not their toString.
            return String.valueOf(value);
        }
        return null;
    }

    static Boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof String) {
            String text = (String) value;
            // Only "true" or "false" in any letter case count. "1", or a Number, gives null.
            if ("true".equalsIgnoreCase(text)) {
                return true;
            } else if ("false".equalsIgnoreCase(text)) {
                return false;
            }
        }
        return null;
    }
}

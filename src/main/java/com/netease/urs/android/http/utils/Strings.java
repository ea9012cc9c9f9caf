/*
 * String helpers that join non-null array, collection or map items with a separator, and test text
 * for being null, empty or whitespace-only. The collection and whole-array overloads both pass
 * into the ranged array join, so null-skipping and range clamping are done in one place.
 */
package com.netease.urs.android.http.utils;

import java.util.Collection;
import java.util.Map;

/**
 * string utils
 */
public final class Strings {
    /**
     * implode a string collection
     */
    public static String implode(String glue, Collection<String> array) {
        // Returns null when either argument is null; otherwise copies into an array and delegates,
        // so null elements are skipped just as in the array form.
        return glue == null || array == null ? null : implode(glue, array.toArray(new String[array.size()]));
    }

    /**
     * implode a string array
     */
    public static String implode(String glue, String[] array) {
        if (array == null) {
            return null;
        }
        // Uses the full range; a null glue still gives null from the ranged overload.
        return implode(glue, array, 0, array.length);
    }

    /**
     * implode map entries as key=value, skipping empty keys
     */
    public static String implode(String glue, Map<Object, Object> set) {
        if (set == null || glue == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        // Pairs follow the map's own iteration order, e.g. {a=1, b=null} joined with "&" gives
        // "a=1&b=", because a null value becomes an empty string.
        for (Map.Entry<Object, Object> entry : set.entrySet()) {
            String key = entry.getKey() == null ? null : entry.getKey().toString();
            String value = entry.getValue() == null ? "" : entry.getValue().toString();
            // Null or zero-length keys are dropped; a key made only of spaces is kept, since
            // isEmpty does not trim.
            if (isEmpty(key)) {
                continue;
            }
            if (sb.length() != 0) {
                sb.append(glue);
            }
            sb.append(key).append('=').append(value);
        }
        return sb.toString();
    }

    /**
     * implode a string array
     */
    public static String implode(String glue, String[] array, int start, int end) {
        if (array == null || glue == null) {
            return null;
        }
        // Bounds are clamped to the array length but not to zero, so start must be non-negative;
        // start >= end gives an empty string.
        start = Math.min(start, array.length);
        end = Math.min(end, array.length);
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            String item = array[i];
            if (item == null) {
                continue;
            }
            // Glue is added only once the builder has text, so an empty first item adds no
            // separator: ["", "b"] joined with "," gives "b", and ["a", null, "b"] gives "a,b".
            if (sb.length() != 0) {
                sb.append(glue);
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /**
     * check whether string is blank
     */
    public static boolean isBlank(CharSequence string) {
        if (string == null) {
            return true;
        }
        // Null counts as blank, and an empty sequence also returns true because the loop never
        // runs.
        for (int i = 0; i < string.length(); i++) {
            if (!Character.isWhitespace(string.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike isBlank, whitespace-only text such as " " is not empty here.
     */
    public static boolean isEmpty(CharSequence string) {
        return string == null || string.length() == 0;
    }

}

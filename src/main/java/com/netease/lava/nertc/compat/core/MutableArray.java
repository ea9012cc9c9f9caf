/*
 * Adds an exclude array to the include array, read from the "include" and "exclude" arrays of a
 * JSONObject or given directly. A missing key parses to an empty array. create fills a null side
 * with an empty array of clazz, then requires both arrays to share one runtime class.
 */
package com.netease.lava.nertc.compat.core;

import java.lang.reflect.Array;

import org.json.JSONObject;

public class MutableArray extends ImmutableArray {

    public final Object[] mExcludes;
    private static final String KEY_INCLUDE = "include";
    private static final String KEY_EXCLUDE = "exclude";

    private MutableArray(Class<?> clazz, JSONObject json) {
        // optJSONArray returns null for a missing or non-array key, and parseJsonArray turns that
        // into an empty array.
        super(clazz, json.optJSONArray(KEY_INCLUDE));
        mExcludes = ImmutableArray.parseJsonArray(json.optJSONArray(KEY_EXCLUDE), clazz);
    }

    private MutableArray(Object[] includes, Object[] excludes) {
        super(includes);
        mExcludes = excludes;
    }

    public static MutableArray convert(Class<?> clazz, Object json) {
        // The element classes accepted here are Integer, Long, Double and String.
        if (clazz != Integer.class && clazz != Long.class && clazz != Double.class && clazz != String.class) {
            return null;
        }

        if (json instanceof MutableArray) {
            return MutableArray.class.cast(json);
        } else if (json instanceof JSONObject) {
            return new MutableArray(clazz,(JSONObject) json);
        } else {
            return null;
        }
    }

    public static MutableArray create(Object[] includes, Object[] excludes, Class clazz) {
        if (includes == null && excludes == null) {
            throw new IllegalArgumentException("both parameters is null");
        }

        if (includes == null) {
            includes = (Object[]) Array.newInstance(clazz,0);
        }

        if (excludes == null) {
            excludes = (Object[]) Array.newInstance(clazz,0);
        }

        // Example: Integer[] includes, null excludes and Long.class fail here, because excludes
        // has become Long[]; when both arrays are given, clazz itself is not checked.
        if (includes.getClass() != excludes.getClass()) {
            throw new IllegalArgumentException("item type is not match");
        }

        return new MutableArray(includes, excludes);
    }
}

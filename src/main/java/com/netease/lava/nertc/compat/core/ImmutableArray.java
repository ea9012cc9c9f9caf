/*
 * Wraps a typed array of Integer, Long, Double, String or Boolean values, built either from a
 * JSONArray or from an existing array. convert accepts only those five element classes. It passes
 * an existing ImmutableArray through, or parses a JSONArray with parseJsonArray, which coerces
 * each element through TypeConverter. create checks that a given array's runtime component type is
 * exactly the requested class.
 */
package com.netease.lava.nertc.compat.core;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ImmutableArray implements Serializable {

    /**
     * When built from JSON its runtime type is clazz[], for example Integer[], so array-class
     * checks such as the one in MutableArray.create work on it.
     */
    public final Object[] mIncludes;

    ImmutableArray(Class<?> clazz, JSONArray includes) {
        mIncludes = parseJsonArray(includes, clazz);
    }

    ImmutableArray(Object[] includes) {
        this.mIncludes = includes;
    }

    public static ImmutableArray convert(Class<?> clazz, Object json) {
        if (clazz != Integer.class && clazz != Long.class && clazz != Double.class && clazz != String.class && clazz != Boolean.class) {
            return null;
        }

        // An existing instance is returned as it is, without checking that its elements match
        // clazz.
        if (json instanceof ImmutableArray) {
            return ImmutableArray.class.cast(json);
        } else if (json instanceof JSONArray) {
            return new ImmutableArray(clazz, (JSONArray) json);
        } else {
            return null;
        }
    }

    public static ImmutableArray create(Object[] includes, Class clazz) {
        if (includes == null) {
            throw new IllegalArgumentException("parameters is null");
        }

        // The match is exact: an Integer[] with Integer.class passes, but an Object[] holding
        // Integers fails.
        if (includes.getClass().getComponentType() != clazz) {
            throw new IllegalArgumentException("item type is not match");
        }

        return new ImmutableArray(includes);
    }

    static Object[] parseJsonArray(JSONArray json, Class<?> clazz) {
        // Null or empty input gives a zero-length array of clazz, never null.
        if (json == null || json.length() == 0) {
            return (Object[]) Array.newInstance(clazz, 0);
        } else {
            int cnt = json.length();
            final List<Object> array = new ArrayList<>(cnt);

            Object target;
            for (int i = 0; i < cnt; ++i) {
                target = null;
                if (clazz == Integer.class) {
                    target = TypeConverter.toInteger(json.opt(i));
                } else if (clazz == Long.class) {
                    target = TypeConverter.toLong(json.opt(i));
                } else if (clazz == Double.class) {
                    target = TypeConverter.toDouble(json.opt(i));
                } else if (clazz == String.class) {
                    target = TypeConverter.toString(json.opt(i));
                } else if (clazz == Boolean.class) {
                    target = TypeConverter.toBoolean(json.opt(i));
                }
                // Elements that TypeConverter cannot turn into clazz come back null and are
                // dropped, so a 3-element JSON array with one such element yields a length-2
                // array.
                if (target != null) {
                    array.add(target);
                }
            }

            // Array.newInstance makes the result's runtime type clazz[] rather than Object[].
            target = Array.newInstance(clazz, array.size());
            array.toArray((Object[]) target);
            return (Object[]) target;
        }
    }
}

/*
 * Handles any array type, primitive or object, by reading elements reflectively through
 * java.lang.reflect.Array, so one code path covers int[] and String[].
 */
package com.netease.urs.android.http.utils.parameter.impl;

import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.utils.parameter.NameValueFactory;
import com.netease.urs.android.http.utils.parameter.ParameterUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.List;

/**
 * An array field: one pair per element under the field's name.
 */
public class ArrayNameValueFactory implements NameValueFactory {
    @Override
    public boolean isMyJob(Field field, Class<?> type) {
        return type.isArray();
    }

    @Override
    public void appendNameValuePair(Field field, String name, Object value, List<NameValuePair> list) {
        // A null array adds no pair at all, unlike ObjectFactory, which adds the name with an
        // empty value.
        if (value == null) {
            return;
        }
        for (int i = 0; i < Array.getLength(value); i++) {
            // Each element goes through String.valueOf, so a null element becomes "null"; int[]{1,
            // 2} named id gives id=1 and id=2.
            list.add(ParameterUtils.getNameValueCreator().create(name, String.valueOf(Array.get(value, i))));
        }
    }
}

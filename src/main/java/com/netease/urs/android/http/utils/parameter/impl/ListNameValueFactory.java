/*
 * Claims every type assignable to List, so ArrayList and other List implementations qualify as
 * well.
 */
package com.netease.urs.android.http.utils.parameter.impl;

import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.utils.parameter.NameValueFactory;
import com.netease.urs.android.http.utils.parameter.ParameterUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A list field: one pair per element under the field's name.
 */
public class ListNameValueFactory implements NameValueFactory {
    @Override
    public boolean isMyJob(Field field, Class<?> type) {
        return List.class.isAssignableFrom(type);
    }

    @Override
    public void appendNameValuePair(Field field, String name, Object value, List<NameValuePair> list) {
        // A null list adds nothing, so the name is not sent at all.
        if (value == null) {
            return;
        }
        for (Object o : (List<?>) value) {
            // Pairs follow the list's iteration order and a null element becomes "null"; [a, b]
            // named tag gives tag=a and tag=b.
            list.add(ParameterUtils.getNameValueCreator().create(name, String.valueOf(o)));
        }
    }
}

/*
 * isMyJob accepts every type, so if consulted before the array or list factories it would claim
 * their fields too.
 */
package com.netease.urs.android.http.utils.parameter.impl;

import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.utils.parameter.NameValueFactory;
import com.netease.urs.android.http.utils.parameter.ParameterUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Any other value: one pair with its text.
 */
public class ObjectFactory implements NameValueFactory {
    @Override
    public boolean isMyJob(Field field, Class<?> type) {
        return true;
    }

    @Override
    public void appendNameValuePair(Field field, String name, Object value, List<NameValuePair> list) {
        // Null gives an empty value, so the name is still sent; the Integer 5 gives "5".
        list.add(ParameterUtils.getNameValueCreator().create(name, value == null ? "" : String.valueOf(value)));
    }
}

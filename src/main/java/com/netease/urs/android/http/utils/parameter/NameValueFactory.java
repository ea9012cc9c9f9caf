/*
 * Turns one field's value into name/value pairs; isMyJob tells whether this factory handles the
 * type.
 */
package com.netease.urs.android.http.utils.parameter;

import com.netease.urs.android.http.NameValuePair;

import java.lang.reflect.Field;
import java.util.List;

public interface NameValueFactory {
    boolean isMyJob(Field field, Class<?> type);

    void appendNameValuePair(Field field, String name, Object value, List<NameValuePair> list);
}

package com.netease.urs.android.http.utils.parameter;

import java.lang.reflect.Field;

/**
 * A parameter object that serializes some of its own fields; null means "serialize as usual".
 */
public interface ParameterFactory {
    String work(Field field, String name, Object value);
}

/*
 * Accumulates named parameters for ALog's Api methods, which log toValue: the name, a colon and
 * the map's text. For example, new ParameterMap("login").append("uid", 7) gives login:{uid=7}.
 */
package com.netease.yunxin.kit.alog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class ParameterMap {

  private Map<String, Object> parameterMap = new HashMap<>();

  private final String name;

  public ParameterMap(@NonNull String name) {
    this.name = name;
  }

  public ParameterMap append(@NonNull String key, @Nullable Object value) {
    parameterMap.put(key, value);
    return this;
  }

  public ParameterMap remove(@NonNull String key) {
    parameterMap.remove(key);
    return this;
  }

  /**
   * HashMap gives no key order, and a repeated key keeps only its latest value.
   */
  public String toValue() {
    return name + ":" + parameterMap.toString();
  }

  public ParameterMap append(Map<String, ?> additionalParameter) {
    parameterMap.putAll(additionalParameter);
    return this;
  }
}

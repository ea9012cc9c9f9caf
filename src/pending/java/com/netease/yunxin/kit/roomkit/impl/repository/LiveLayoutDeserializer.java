package com.netease.yunxin.kit.roomkit.impl.repository;

import com.netease.yunxin.kit.roomkit.api.NERoomLiveLayout;

import java.lang.reflect.Type;

import y1.g_2;
import y1.h_2;
import y1.i_2;

/**
 * Deserializing [NERoomLiveLayout].
 */
public final class LiveLayoutDeserializer implements h_2 {

  /**
   * There is one shared instance, because the constructor is private.
   */
  public static final LiveLayoutDeserializer INSTANCE = new LiveLayoutDeserializer();

  private LiveLayoutDeserializer() {
  }

  @Override
  public NERoomLiveLayout deserialize(i_2 json, Type typeOfT,
      g_2 context) {
    // A null json leaves value null. Nothing matches, so the method throws.
    Integer value = json == null ? null : json.a();
    for (NERoomLiveLayout layout : NERoomLiveLayout.values()) {
      if (value != null && layout.getValue() == value) {
        return layout;
      }
    }
    // An unmatched value throws, so callers never receive null.
    throw new IllegalArgumentException("Unknown NELiveLayout " + value + "!");
  }
}

package com.netease.yunxin.kit.roomkit.impl.repository;

import com.netease.yunxin.kit.roomkit.api.NERoomLiveState;

import java.lang.reflect.Type;

import y1.g_2;
import y1.h_2;
import y1.i_2;

/**
 * Deserializing [NERoomLiveState].
 */
public final class LiveStateDeserializer implements h_2 {

  public static final LiveStateDeserializer INSTANCE = new LiveStateDeserializer();

  private LiveStateDeserializer() {
  }

  @Override
  public NERoomLiveState deserialize(i_2 json, Type typeOfT,
      g_2 context) {
    // A null json leaves value null. Nothing matches, so the method throws.
    Integer value = json == null ? null : json.a();
    for (NERoomLiveState scaleMode : NERoomLiveState.values()) {
      if (value != null && scaleMode.getValue() == value) {
        return scaleMode;
      }
    }
    // An unmatched value throws, so callers never receive null.
    throw new IllegalArgumentException("Unknown NELiveLayout " + value + "!");
  }
}

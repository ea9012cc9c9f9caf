package com.netease.yunxin.kit.roomkit.impl.repository;

import com.netease.yunxin.kit.roomkit.api.NERoomLiveStreamVideoScaleMode;

import java.lang.reflect.Type;

import y1.g_2;
import y1.h_2;
import y1.i_2;

/**
 * Deserializing [NERoomLiveStreamVideoScaleMode].
 */
public final class LiveAdaptionDeserializer implements h_2 {

  /**
   * There is one shared instance, because the constructor is private.
   */
  public static final LiveAdaptionDeserializer INSTANCE = new LiveAdaptionDeserializer();

  private LiveAdaptionDeserializer() {
  }

  @Override
  public NERoomLiveStreamVideoScaleMode deserialize(i_2 json, Type typeOfT,
      g_2 context) {
    // A null json gives a null value. No constant matches then, so the method throws below.
    Integer value = json == null ? null : json.a();
    for (NERoomLiveStreamVideoScaleMode scaleMode : NERoomLiveStreamVideoScaleMode.values()) {
      // The null check runs first, so a null value is never compared.
      if (value != null && scaleMode.getValue() == value) {
        return scaleMode;
      }
    }
    // An unknown value throws instead of returning null.
    throw new IllegalArgumentException("Unknown NELiveLayout " + value + "!");
  }
}

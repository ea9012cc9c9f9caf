/*
 * Gson deserializer that maps an integer JSON value to the NERoomLiveStreamVideoScaleMode constant
 * whose getValue() equals it, scanning values() in order.
 */
package com.netease.yunxin.kit.roomkit.impl.repository;

import com.netease.yunxin.kit.roomkit.api.NERoomLiveStreamVideoScaleMode;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

/**
 * Deserializing [NERoomLiveStreamVideoScaleMode].
 */
public final class LiveAdaptionDeserializer implements JsonDeserializer {

  public static final LiveAdaptionDeserializer INSTANCE = new LiveAdaptionDeserializer();

  private LiveAdaptionDeserializer() {
  }

  @Override
  public NERoomLiveStreamVideoScaleMode deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) {
    // A Java null json gives a null value that matches nothing, so it falls through to the
    // exception. A non-numeric element makes getAsInt throw before the scan.
    Integer value = json == null ? null : json.getAsInt();
    for (NERoomLiveStreamVideoScaleMode scaleMode : NERoomLiveStreamVideoScaleMode.values()) {
      if (value != null && scaleMode.getValue() == value) {
        return scaleMode;
      }
    }
    throw new IllegalArgumentException("Unknown NELiveLayout " + value + "!");
  }
}

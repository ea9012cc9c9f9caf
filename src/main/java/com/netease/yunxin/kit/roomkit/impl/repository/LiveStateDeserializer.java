/*
 * Gson deserializer from an integer JSON value to the NERoomLiveState constant whose getValue()
 * matches, checked against each constant in declaration order.
 */
package com.netease.yunxin.kit.roomkit.impl.repository;

import com.netease.yunxin.kit.roomkit.api.NERoomLiveState;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

/**
 * Deserializing [NERoomLiveState].
 */
public final class LiveStateDeserializer implements JsonDeserializer {

  public static final LiveStateDeserializer INSTANCE = new LiveStateDeserializer();

  private LiveStateDeserializer() {
  }

  @Override
  public NERoomLiveState deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) {
    // A null json yields a null value, so every comparison is skipped and the call ends in
    // IllegalArgumentException. Its message carries the offending integer, or null.
    Integer value = json == null ? null : json.getAsInt();
    for (NERoomLiveState scaleMode : NERoomLiveState.values()) {
      if (value != null && scaleMode.getValue() == value) {
        return scaleMode;
      }
    }
    throw new IllegalArgumentException("Unknown NELiveLayout " + value + "!");
  }
}

/*
 * Gson deserializer that turns an integer JSON value into the NERoomLiveLayout constant with the
 * same getValue(), found by a linear scan over values().
 */
package com.netease.yunxin.kit.roomkit.impl.repository;

import com.netease.yunxin.kit.roomkit.api.NERoomLiveLayout;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

/**
 * Deserializing [NERoomLiveLayout].
 */
public final class LiveLayoutDeserializer implements JsonDeserializer {

  public static final LiveLayoutDeserializer INSTANCE = new LiveLayoutDeserializer();

  private LiveLayoutDeserializer() {
  }

  @Override
  public NERoomLiveLayout deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) {
    Integer value = json == null ? null : json.getAsInt();
    for (NERoomLiveLayout layout : NERoomLiveLayout.values()) {
      // The first match wins, so of two constants sharing a value the earlier is returned. An
      // integer that no constant reports reaches the throw.
      if (value != null && layout.getValue() == value) {
        return layout;
      }
    }
    throw new IllegalArgumentException("Unknown NELiveLayout " + value + "!");
  }
}

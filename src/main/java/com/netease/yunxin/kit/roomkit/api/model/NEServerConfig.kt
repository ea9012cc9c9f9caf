/*
 * Holds optional IM, RTC, whiteboard and room kit server settings, mapped to the JSON keys "im",
 * "rtc", "whiteboard" and "roomkit". Each builder method creates a new section, runs the caller's
 * lambda on it, then stores it, replacing any earlier section. Both JSON directions use the shared
 * Gson from ServerConfigGsonFactory, so its enum adapters apply.
 */
package com.netease.yunxin.kit.roomkit.api.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

@Keep
class NEServerConfig {
  @SerializedName("im") var imServerConfig: NEIMServerConfig? = null

  @SerializedName("rtc") var rtcServerConfig: NERtcServerConfig? = null

  @SerializedName("whiteboard") var whiteboardServerConfig: NEWhiteboardServerConfig? = null

  @SerializedName("roomkit") var roomKitServerConfig: NERoomKitServerConfig? = null

  companion object Factory {
    /**
     * Called as config.toJson() with Factory in scope; any thrown exception is logged and turns
     * into a null result.
     */
    fun NEServerConfig.toJson(): String? = runCatching {
      ServerConfigGsonFactory.gson.toJson(this)
    }.onFailure { e ->
      RoomLog.e("NEServerConfig", "serialize server config exception: $e")
    }.getOrNull()

    /**
     * A parse exception is logged and yields null, so callers cannot tell bad JSON from a null
     * input.
     */
    fun fromJson(s: String?): NEServerConfig? = runCatching {
      ServerConfigGsonFactory.gson.fromJson(s, NEServerConfig::class.java)
    }.onFailure { e ->
      RoomLog.e("NEServerConfig", "deserialize server config exception: $e")
    }.getOrNull()
  }

  fun im(config: NEIMServerConfig.() -> Unit) {
    imServerConfig = NEIMServerConfig().also {
      config.invoke(it)
    }
  }

  fun rtc(config: NERtcServerConfig.() -> Unit) {
    rtcServerConfig = NERtcServerConfig().also {
      config.invoke(it)
    }
  }

  fun whiteboard(config: NEWhiteboardServerConfig.() -> Unit) {
    whiteboardServerConfig = NEWhiteboardServerConfig().also {
      config.invoke(it)
    }
  }

  fun roomKit(config: NERoomKitServerConfig.() -> Unit) {
    roomKitServerConfig = NERoomKitServerConfig().also {
      config.invoke(it)
    }
  }
}

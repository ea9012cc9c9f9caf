package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

/**
 * rtcUid may be null, and activeRtcUid stays null whenever value is not "0".
 */
internal data class AudioDisconnectedInfo(
  val value: String,
  @SerializedName("uid") val rtcUid: Long?,
) {
  // The rtc uid is only reported as active when value is "0"
  val activeRtcUid: Long?
    get() = if (value == "0") rtcUid else null
}

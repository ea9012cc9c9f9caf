/*
 * Tracks one device's RTC identity together with mutable connection and media flags, while
 * equality and hashing use only the three constructor fields.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.api.NEClientType

internal data class InternalDeviceInfo(
  val rtcUid: Long,
  val clientType: NEClientType,
  val deviceId: String,
) {
  var clientRtcState: Boolean = false
  var serverRtcState: Boolean = false
  /**
   * A device counts as connected only once both the client side and the server side have reported
   * true.
   */
  val isConnected: Boolean
    get() = clientRtcState && serverRtcState

  var isAudioConnected: Boolean = false
  var isAudioOn: Boolean = false
  var isVideoOn: Boolean = false
  var isSharingScreen: Boolean = false
  var isSharingSystemAudio: Boolean = false

  /**
   * Mutable state flags are ignored here, so a device keeps the same identity in sets and maps
   * while its flags change.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is InternalDeviceInfo) return false

    if (rtcUid != other.rtcUid) return false
    if (clientType != other.clientType) return false
    if (deviceId != other.deviceId) return false

    return true
  }

  override fun hashCode(): Int {
    var result = rtcUid.hashCode()
    result = 31 * result + clientType.hashCode()
    result = 31 * result + deviceId.hashCode()
    return result
  }

  override fun toString(): String {
    return "InternalDeviceInfo(rtcUid=$rtcUid, clientType=$clientType, deviceId=$deviceId)"
  }
}

/*
 * One member's device record, with its rtc uid, client type and state.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class MemberDeviceInfo(
  val userUuid: String,
  val deviceId: String,
  val rtcUid: Long,
  val clientType: String,
  val state: Int,
)

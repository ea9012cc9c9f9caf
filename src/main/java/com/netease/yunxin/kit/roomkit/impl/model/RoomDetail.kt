/*
 * Holds one room's details as a data class: name, ids, passwords, countdown seconds, properties,
 * template config and optional member limit.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class RoomDetail(
  val rtcCid: String?,
  val roomName: String,
  val roomUuid: String,
  // 录制Id
  val roomArchiveId: String?,
  val password: String?,
  val livePassword: String?,
  // 倒计时
  val remainingSeconds: Long?,
  val properties: RoomProperties,
  val eventBuffMillis: Long?,
  val ext: String?,
  val config: RoomTemplateResult?,
  val maxMembers: Int?
)

package com.netease.yunxin.kit.roomkit.api.service

/***
 *
 * @property creator 房间创建者，一般是房主。
 * @property managers 管理员，包括主持人和旁听中的管理员。
 * @property seatItems 麦位列表。
 */
data class NESeatInfo constructor(
  val creator: String,
  val managers: List<String>,
  val seatItems: List<NESeatItem>
)

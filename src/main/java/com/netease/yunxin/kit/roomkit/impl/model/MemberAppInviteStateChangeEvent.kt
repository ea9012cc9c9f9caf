/*
 * Holds a room event whose JSON "data" object, read by Gson into detail, carries a member's invite
 * state change.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal data class MemberAppInviteStateChangeEvent(
  override val appKey: String?,
  override val sequence: Int,
  override val snapshot: String?,
  override val roomUuid: String,
  override val cmd: Int,
  // 被邀请state
  @SerializedName("data") val detail: AppInviteStateChangeData
) : SequenceRoomEvent

/*
 * Bundles the results of joining a room: the room template, the join result, and an optional first
 * snapshot that defaults to null.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.impl.model.JoinRoomResult
import com.netease.yunxin.kit.roomkit.impl.model.RoomSnapshotResult
import com.netease.yunxin.kit.roomkit.impl.model.RoomTemplateResult

internal data class JoinRoomResponse(
  val templateResult: RoomTemplateResult,
  val firstSnapshotResult: RoomSnapshotResult? = null,
  val joinResult: JoinRoomResult
)

/*
 * A repository whose roomEvents flow carries RoomEvent values pushed for rooms.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

import com.netease.yunxin.kit.roomkit.impl.model.RoomEvent
import kotlinx.coroutines.flow.Flow

internal interface RoomEventsRepository : BaseRepository {

  val roomEvents: Flow<RoomEvent>
}

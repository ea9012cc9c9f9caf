package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.yunxin.kit.roomkit.impl.model.SessionCustomMessageEvent
import com.netease.yunxin.kit.roomkit.impl.repository.BaseRepository
import kotlinx.coroutines.flow.Flow

/**
 * Interface for IM Events repository.
 */
internal interface IMEventsRepository : BaseRepository {
  val sessionEvents: Flow<SessionCustomMessageEvent>
}

package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import com.netease.yunxin.kit.roomkit.impl.model.RoomEventsOrSnapshotResult

internal object IncrementalSnapshotFetcher {
      // Fetches everything after the current sequence, up to the trigger or else the latest known sequence.
      suspend operator fun invoke(roomContext: RoomContextImpl, trigger: Int?): NEResult<RoomEventsOrSnapshotResult> {
        // The range starts after curSequence; with curSequence 10, no trigger and latestSequence
        // 15, it requests 11 through 15.
        return roomContext.roomRepository.fetchRoomSnapshotIncremental(roomContext.roomUuid, roomContext.curSequence + 1, trigger ?: roomContext.latestSequence)
      }
}

package com.netease.yunxin.kit.roomkit.impl.repository;

import kotlinx.coroutines.flow.Flow;

/**
 * Repository exposing room events on top of BaseRepository.
 */
public interface RoomEventsRepository extends BaseRepository {

  /**
   * The only member added beyond BaseRepository.
   */
  Flow getRoomEvents();
}

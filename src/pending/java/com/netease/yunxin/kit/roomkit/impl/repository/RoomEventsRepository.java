package com.netease.yunxin.kit.roomkit.impl.repository;

import r5.e_2;

/**
 * Repository exposing room events on top of BaseRepository.
 */
public interface RoomEventsRepository extends BaseRepository {

  /**
   * The only member added beyond BaseRepository.
   */
  e_2 getRoomEvents();
}

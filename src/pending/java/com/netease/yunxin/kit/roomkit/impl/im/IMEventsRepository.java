package com.netease.yunxin.kit.roomkit.impl.im;

import com.netease.yunxin.kit.roomkit.impl.repository.BaseRepository;

import r5.e_2;

/**
 * Interface for IM Events repository.
 */
public interface IMEventsRepository extends BaseRepository {

  /**
   * The only member added here; everything else comes from BaseRepository.
   */
  e_2 getSessionEvents();
}

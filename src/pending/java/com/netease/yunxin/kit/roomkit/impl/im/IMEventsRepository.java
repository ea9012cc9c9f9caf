package com.netease.yunxin.kit.roomkit.impl.im;

import com.netease.yunxin.kit.roomkit.impl.repository.BaseRepository;

import kotlinx.coroutines.flow.Flow;

/**
 * Interface for IM Events repository.
 */
public interface IMEventsRepository extends BaseRepository {

  /**
   * The only member added here; everything else comes from BaseRepository.
   */
  Flow getSessionEvents();
}

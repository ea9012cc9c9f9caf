package com.netease.yunxin.kit.roomkit.impl.repository;

import kotlin.coroutines.Continuation;

import com.netease.yunxin.kit.roomkit.impl.model.NEResult;

public interface WhiteboardRepository extends RetrofitRepository<RetrofitWhiteboardService> {

  /**
   * Requests anti-leech info for url, scoped to the given room and whiteboard.
   */
  public Object getAntiLeechInfo(
      String url,
      String roomUuid,
      String whiteboardUuid,
      Continuation<? super NEResult<GetAntiLeechInfoResponse>> callback);

  @Override
  default Class<RetrofitWhiteboardService> getServiceType() {
    return RetrofitWhiteboardService.class;
  }

}

package com.netease.yunxin.kit.roomkit.impl.repository;

import a9.Body;
import a9.HeaderMap;
import a9.HttpPost;

import c7.Callback;

import com.netease.yunxin.kit.roomkit.impl.model.NEResult;

import java.util.Map;

public interface RetrofitWhiteboardService {
  /**
   * Posts the request body with the supplied headers; the NEResult response is delivered through
   * the callback.
   */
  @HttpPost("scene/apps/v1/vod/refresh-url")
  public Object getAntiLeechInfo(
      @HeaderMap Map<String, String> headers,
      @Body GetAntiLeechInfoRequest getAntiLeechInfoRequest,
      Callback<? super NEResult<GetAntiLeechInfoResponse>> callback);
}

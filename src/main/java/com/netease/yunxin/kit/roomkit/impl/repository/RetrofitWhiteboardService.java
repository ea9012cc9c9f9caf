/*
 * Retrofit service with one POST endpoint: the map supplies request headers, the request object is
 * sent as the body, and the trailing Continuation makes it a Kotlin suspend call that yields an
 * NEResult.
 */
package com.netease.yunxin.kit.roomkit.impl.repository;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import kotlin.coroutines.Continuation;

import com.netease.yunxin.kit.roomkit.impl.model.NEResult;

import java.util.Map;

public interface RetrofitWhiteboardService {
  @POST("scene/apps/v1/vod/refresh-url")
  public Object getAntiLeechInfo(
      @HeaderMap Map<String, String> headers,
      @Body GetAntiLeechInfoRequest getAntiLeechInfoRequest,
      Continuation<? super NEResult<GetAntiLeechInfoResponse>> callback);
}

/*
 * Pairs a repository contract for RTC tokens and for joining or leaving a room's RTC channel with
 * the Retrofit service that makes those HTTP calls. The contract methods take neither an appKey
 * nor a header map, unlike the service methods.
 */
package com.netease.yunxin.kit.roomkit.impl.repository;

import com.netease.yunxin.kit.roomkit.impl.model.NEResult;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface RtcRepository extends RetrofitRepository<RtcRepository.RetrofitRtcService> {

  @Override
  default Class<RetrofitRtcService> getServiceType() {
    // Gives RetrofitRtcService as the service type argument declared for RetrofitRepository.
    return RetrofitRtcService.class;
  }

  /**
   * Takes a list of channel names and yields a list of tokens. The service call below takes a
   * single channelNames string and yields a GetRtcTokenResponse, so an implementation has to join
   * the names and unpack the response.
   */
  Object getRtcToken(
    String roomArchiveId,
    List<String> channelNames,
    Continuation<? super NEResult<List<String>>> continuation
  );

  /**
   * Its result wraps a String, while leaving yields only Unit.
   */
  Object joinRtcChannel(String roomUuid, Continuation<? super NEResult<String>> continuation);

  Object leaveRtcChannel(String roomUuid, Continuation<? super NEResult<Unit>> continuation);

  interface RetrofitRtcService {
    @GET("scene/apps/{appKey}/v2/rtc-tokens")
    Object getRtcToken(
      @Path("appKey") String appKey,
      @HeaderMap Map<String, String> params,
      @Query("roomArchiveId") String roomArchiveId,
      @Query("channelNames") String channelNames,
      Continuation<? super NEResult<GetRtcTokenResponse>> continuation
    );

    @POST("scene/apps/{appKey}/v1/rooms/{roomUuid}/members/joinRtc")
    Object joinRtcChannel(
      @Path("appKey") String appKey,
      @HeaderMap Map<String, String> params,
      @Path("roomUuid") String roomUuid,
      Continuation<? super NEResult<String>> continuation
    );

    @POST("scene/apps/{appKey}/v1/rooms/{roomUuid}/members/leaveRtc")
    Object leaveRtcChannel(
      @Path("appKey") String appKey,
      @HeaderMap Map<String, String> params,
      @Path("roomUuid") String roomUuid,
      Continuation<? super NEResult<Unit>> continuation
    );
  }
}

/*
 * Declares three Retrofit POST endpoints that send a P2PMessageRequest: to one member of a room,
 * to the whole room, or to a user with no room in the path. All three take an app key and a header
 * map and resolve to NEResult<Unit>.
 */
package com.netease.yunxin.kit.roomkit.impl.repository;

import com.netease.yunxin.kit.roomkit.impl.model.NEResult;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface RetrofitMessageService {

  @POST("scene/apps/{appKey}/v1/rooms/{roomUuid}/members/{userUuid}/send")
  Object sendMessageInRoom(@Path("appKey") String appKey,
      @HeaderMap Map<String, String> header, @Path("roomUuid") String roomUuid,
      @Path("userUuid") String userUuid,
      @Body P2PMessageRequest body,
      Continuation<? super NEResult<Unit>> continuation);

  @POST("scene/apps/{appKey}/v1/rooms/{roomUuid}/send")
  Object sendMessageToRoom(@Path("appKey") String appKey,
      @HeaderMap Map<String, String> header, @Path("roomUuid") String roomUuid,
      @Body P2PMessageRequest body,
      Continuation<? super NEResult<Unit>> continuation);

  /**
   * With no roomUuid segment here, the path names the recipient by userUuid alone.
   */
  @POST("scene/apps/{appKey}/v1/{userUuid}/send")
  Object sendMessageOutRoom(@Path("appKey") String appKey,
      @HeaderMap Map<String, String> header,
      @Path("userUuid") String userUuid,
      @Body P2PMessageRequest body,
      Continuation<? super NEResult<Unit>> continuation);
}

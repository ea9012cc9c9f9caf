/*
 * Recalls a message from a room's chatroom through one Retrofit POST endpoint, in Kotlin's
 * suspend-function calling convention. The repository call takes the room, chatroom, message id
 * and time tag. The endpoint instead takes an app key, a header map, the two path ids and a
 * RecallChatroomMessageRequest body. Message id and time tag have no path slot, so they must
 * travel in the header map or the body.
 */
package com.netease.yunxin.kit.roomkit.impl.repository;

import com.netease.yunxin.kit.roomkit.impl.model.NEResult;
import com.netease.yunxin.kit.roomkit.impl.model.RecallChatroomMessageRequest;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface NimRepository extends RetrofitRepository<NimRepository.RetrofitNimService> {

  Object recallChatroomMessage(String roomUuid, String chatroomId, String messageId, long timeTag,
      Continuation<? super NEResult<Unit>> continuation);

  @Override
  default Class<RetrofitNimService> getServiceType() {
    return DefaultImpls.getServiceType(this);
  }

  final class DefaultImpls {
    public static RetrofitNimService getRemote(NimRepository repository) {
      return RetrofitRepository.DefaultImpls.getRemote(repository);
    }

    public static Class<RetrofitNimService> getServiceType(NimRepository repository) {
      return RetrofitNimService.class;
    }
  }

  interface RetrofitNimService {

    /**
     * This endpoint is versioned v2, while every other endpoint in these services uses v1.
     */
    @POST("scene/apps/{appKey}/v2/rooms/{roomUuid}/chatrooms/{chatroomId}/recall")
    Object recallChatroomMessage(@Path("appKey") String appKey,
        @HeaderMap Map<String, String> headers,
        @Path("roomUuid") String roomUuid, @Path("chatroomId") String chatroomId,
        @Body RecallChatroomMessageRequest body,
        Continuation<? super NEResult<Unit>> continuation);
  }
}

package com.netease.yunxin.kit.roomkit.impl.repository;

import com.netease.yunxin.kit.roomkit.impl.model.NEResult;
import com.netease.yunxin.kit.roomkit.impl.model.RecallChatroomMessageRequest;

import java.util.Map;

import s6.a_2;
import s6.j_2;
import s6.o_2;
import s6.s_2;

import t4.r_2;

import x4.d_2;

public interface NimRepository extends RetrofitRepository<NimRepository.RetrofitNimService> {

  /**
   * messageId and timeTag come in separately, but the route takes a single
   * RecallChatroomMessageRequest body. The implementation packs them into it.
   */
  Object recallChatroomMessage(String roomUuid, String chatroomId, String messageId, long timeTag,
      d_2<? super NEResult<r_2>> continuation);

  @Override
  Class<RetrofitNimService> getServiceType();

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
     * This route is under v2 and nests the chatroom below the room, unlike the v1 routes
     * elsewhere.
     */
    @o_2("scene/apps/{appKey}/v2/rooms/{roomUuid}/chatrooms/{chatroomId}/recall")
    Object recallChatroomMessage(@s_2("appKey") String appKey,
        @j_2 Map<String, String> headers,
        @s_2("roomUuid") String roomUuid, @s_2("chatroomId") String chatroomId,
        @a_2 RecallChatroomMessageRequest body,
        d_2<? super NEResult<r_2>> continuation);
  }
}

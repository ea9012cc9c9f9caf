package com.netease.yunxin.kit.roomkit.impl.repository;

import com.netease.yunxin.kit.roomkit.impl.model.NEResult;

import java.util.Map;

import s6.a_2;
import s6.j_2;
import s6.o_2;
import s6.s_2;

import t4.r_2;

import x4.d_2;

public interface RetrofitMessageService {

  /**
   * One route is for a member in a room, one for the whole room, and one keyed only by user
   * outside any room.
   */
  @o_2("scene/apps/{appKey}/v1/rooms/{roomUuid}/members/{userUuid}/send")
  Object sendMessageInRoom(@s_2("appKey") String appKey,
      @j_2 Map<String, String> header, @s_2("roomUuid") String roomUuid,
      @s_2("userUuid") String userUuid,
      @a_2 P2PMessageRequest body,
      d_2<? super NEResult<r_2>> continuation);

  @o_2("scene/apps/{appKey}/v1/rooms/{roomUuid}/send")
  Object sendMessageToRoom(@s_2("appKey") String appKey,
      @j_2 Map<String, String> header, @s_2("roomUuid") String roomUuid,
      @a_2 P2PMessageRequest body,
      d_2<? super NEResult<r_2>> continuation);

  @o_2("scene/apps/{appKey}/v1/{userUuid}/send")
  Object sendMessageOutRoom(@s_2("appKey") String appKey,
      @j_2 Map<String, String> header,
      @s_2("userUuid") String userUuid,
      @a_2 P2PMessageRequest body,
      d_2<? super NEResult<r_2>> continuation);
}

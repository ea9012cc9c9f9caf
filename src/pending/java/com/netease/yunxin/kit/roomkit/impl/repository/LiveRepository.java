package com.netease.yunxin.kit.roomkit.impl.repository;

import com.netease.yunxin.kit.roomkit.impl.live.RoomLiveInfo;
import com.netease.yunxin.kit.roomkit.impl.live.RoomLiveRequest;
import com.netease.yunxin.kit.roomkit.impl.model.NEResult;

import java.util.Map;

import s6.a_2;
import s6.b_2;
import s6.j_2;
import s6.o_2;
import s6.p_2;
import s6.s_2;

import t4.r_2;

import x4.d_2;

public interface LiveRepository extends RetrofitRepository<LiveRepository.RetrofitLiveService> {

  /**
   * startLive and updateLive send a RoomLiveRequest. stopLive needs only the room id.
   */
  Object startLive(String roomUuid, RoomLiveRequest request, d_2<? super NEResult<RoomLiveInfo>> continuation);

  Object updateLive(String roomUuid, RoomLiveRequest request, d_2<? super NEResult<RoomLiveInfo>> continuation);

  Object stopLive(String roomUuid, d_2<? super NEResult<r_2>> continuation);

  @Override
  Class<RetrofitLiveService> getServiceType();

  final class DefaultImpls {
    public static RetrofitLiveService getRemote(LiveRepository repository) {
      return RetrofitRepository.DefaultImpls.getRemote(repository);
    }

    /**
     * Ignores the argument and always returns RetrofitLiveService.class.
     */
    public static Class<RetrofitLiveService> getServiceType(LiveRepository repository) {
      return RetrofitLiveService.class;
    }
  }

  /**
   * Start, update and end each use a different method annotation under the same
   * scene/apps/{appKey}/v1/{roomUuid}/live/ prefix. Changing one annotation changes only that
   * route.
   */
  interface RetrofitLiveService {

    @p_2("scene/apps/{appKey}/v1/{roomUuid}/live/start")
    Object startLive(@s_2("appKey") String appKey, @j_2 Map<String, String> header,
        @s_2("roomUuid") String roomUuid, @a_2 RoomLiveRequest request, d_2<? super NEResult<RoomLiveInfo>> continuation);

    @o_2("scene/apps/{appKey}/v1/{roomUuid}/live/update")
    Object updateLive(@s_2("appKey") String appKey, @j_2 Map<String, String> header,
        @s_2("roomUuid") String roomUuid, @a_2 RoomLiveRequest request, d_2<? super NEResult<RoomLiveInfo>> continuation);

    /**
     * This route sends no body. Only the header map and path values go out.
     */
    @b_2("scene/apps/{appKey}/v1/{roomUuid}/live/end")
    Object stopLive(@s_2("appKey") String appKey, @j_2 Map<String, String> header,
        @s_2("roomUuid") String roomUuid, d_2<? super NEResult<r_2>> continuation);
  }
}

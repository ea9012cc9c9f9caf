package com.netease.yunxin.kit.roomkit.impl.repository;

import com.netease.yunxin.kit.roomkit.api.model.NERoomSystemDevice;
import com.netease.yunxin.kit.roomkit.impl.NERoomSIPCallInfo;
import com.netease.yunxin.kit.roomkit.impl.model.NEResult;

import java.util.List;
import java.util.Map;

import s6.a_2;
import s6.j_2;
import s6.k_2;
import s6.o_2;
import s6.s_2;

import t4.r_2;

import x4.d_2;

public interface InviteRepository extends RetrofitRepository<InviteRepository.RetrofitInviteService> {

  /**
   * The app* methods and rejectInvite take a roomUuid. The other call methods take an appKey but
   * no roomUuid.
   */
  Object appCallByUserUuid(String roomUuid, String userUuid,
      d_2<? super NEResult<r_2>> continuation);

  Object appCallByUserUuids(String roomUuid, List<String> userUuids,
      d_2<? super NEResult<r_2>> continuation);

  Object appCancelCall(String roomUuid, String userUuid,
      d_2<? super NEResult<r_2>> continuation);

  Object appRemoveCall(String roomUuid, String userUuid,
      d_2<? super NEResult<r_2>> continuation);

  Object rejectInvite(String roomUuid, d_2<? super NEResult<r_2>> continuation);

  /**
   * The routes behind these calls also need a roomUuid, so an implementation must supply it from
   * its own state.
   */
  Object callByUserUuids(String appKey, List<String> userUuids,
      d_2<? super NEResult<r_2>> continuation);

  Object callByUserUuid(String appKey, String userUuid,
      d_2<? super NEResult<r_2>> continuation);

  Object cancelCall(String appKey, String userUuid,
      d_2<? super NEResult<r_2>> continuation);

  Object removeCall(String appKey, String userUuid,
      d_2<? super NEResult<r_2>> continuation);

  /**
   * Only this call also takes a number and a token. It returns call info rather than an empty
   * result.
   */
  Object callByNumber(String appKey, String userUuid, String number, String token,
      d_2<? super NEResult<NERoomSIPCallInfo>> continuation);

  Object hangUpCall(String appKey, String userUuid,
      d_2<? super NEResult<r_2>> continuation);

  /**
   * Takes the inviter and a device but no room id. The route still needs roomUuid, so the
   * implementation has to provide it.
   */
  Object callOutRoomSystem(String inviter, NERoomSystemDevice systemDevice,
      d_2<? super NEResult<NERoomSIPCallInfo>> continuation);

  @Override
  Class<RetrofitInviteService> getServiceType();

  final class DefaultImpls {
    public static RetrofitInviteService getRemote(InviteRepository repository) {
      return RetrofitRepository.DefaultImpls.getRemote(repository);
    }

    /**
     * Ignores the argument and always returns RetrofitInviteService.class.
     */
    public static Class<RetrofitInviteService> getServiceType(InviteRepository repository) {
      return RetrofitInviteService.class;
    }
  }

  /**
   * Routes without {appKey} start with /scene/apps/v1/. Routes with it use
   * /scene/apps/{appKey}/v1/, so the two groups must not be merged when editing paths. Every path
   * here starts with a slash, unlike the other services.
   */
  interface RetrofitInviteService {

    @k_2("Content-Type: application/json;charset=utf-8")
    @o_2("/scene/apps/v1/{roomUuid}/app-invite-user/{userUuid}")
    Object appCallByUserUuid(@j_2 Map<String, String> map, @s_2("roomUuid") String roomUuid,
        @s_2("userUuid") String userUuid, d_2<? super NEResult<r_2>> continuation);

    /**
     * Unlike the single-user route, the user list goes in a body map rather than in the path.
     */
    @k_2("Content-Type: application/json;charset=utf-8")
    @o_2("/scene/apps/v1/{roomUuid}/invite-in-app-batch")
    Object appCallByUserUuids(@j_2 Map<String, String> map,
        @s_2("roomUuid") String roomUuid,
        @a_2 Map<String, Object> body, d_2<? super NEResult<r_2>> continuation);

    @k_2("Content-Type: application/json;charset=utf-8")
    @o_2("/scene/apps/v1/{roomUuid}/cancel-invite/{userUuid}")
    Object appCancelCall(@j_2 Map<String, String> map, @s_2("roomUuid") String roomUuid,
        @s_2("userUuid") String userUuid, d_2<? super NEResult<r_2>> continuation);

    @k_2("Content-Type: application/json;charset=utf-8")
    @o_2("/scene/apps/v1/{roomUuid}/reject-invitation")
    Object rejectInvite(@j_2 Map<String, String> map, @s_2("roomUuid") String roomUuid,
        d_2<? super NEResult<r_2>> continuation);

    /**
     * A batch call sends the users in a body map, while the single-user variants put userUuid in
     * the path.
     */
    @k_2("Content-Type: application/json;charset=utf-8")
    @o_2("/scene/apps/{appKey}/v1/{roomUuid}/batch-sip-invite")
    Object callByUserUuids(@s_2("appKey") String appKey, @j_2 Map<String, String> map,
        @s_2("roomUuid") String roomUuid,
        @a_2 Map<String, Object> body, d_2<? super NEResult<r_2>> continuation);

    @k_2("Content-Type: application/json;charset=utf-8")
    @o_2("/scene/apps/{appKey}/v1/{roomUuid}/sip-invite-user/{userUuid}")
    Object callByUserUuid(@s_2("appKey") String appKey, @j_2 Map<String, String> map,
        @s_2("roomUuid") String roomUuid, @s_2("userUuid") String userUuid,
        d_2<? super NEResult<r_2>> continuation);

    @k_2("Content-Type: application/json;charset=utf-8")
    @o_2("/scene/apps/{appKey}/v1/{roomUuid}/cancel-sip-invite/{userUuid}")
    Object cancelCall(@s_2("appKey") String appKey, @j_2 Map<String, String> map,
        @s_2("roomUuid") String roomUuid, @s_2("userUuid") String userUuid,
        d_2<? super NEResult<r_2>> continuation);

    @k_2("Content-Type: application/json;charset=utf-8")
    @o_2("/scene/apps/{appKey}/v1/{roomUuid}/remove-invite/{userUuid}")
    Object removeCall(@s_2("appKey") String appKey, @j_2 Map<String, String> map,
        @s_2("roomUuid") String roomUuid, @s_2("userUuid") String userUuid,
        d_2<? super NEResult<r_2>> continuation);

    /**
     * The number and token from the repository call travel in the body map, since the path holds
     * only appKey and roomUuid.
     */
    @k_2("Content-Type: application/json;charset=utf-8")
    @o_2("/scene/apps/{appKey}/v1/{roomUuid}/sip-invite-phone")
    Object callByNumber(@s_2("appKey") String appKey, @j_2 Map<String, String> map,
        @s_2("roomUuid") String roomUuid,
        @a_2 Map<String, Object> body,
        d_2<? super NEResult<NERoomSIPCallInfo>> continuation);

    @k_2("Content-Type: application/json;charset=utf-8")
    @o_2("/scene/apps/{appKey}/v1/{roomUuid}/hangup/{userUuid}")
    Object hangUpCall(@s_2("appKey") String appKey, @j_2 Map<String, String> map,
        @s_2("roomUuid") String roomUuid, @s_2("userUuid") String userUuid,
        d_2<? super NEResult<r_2>> continuation);

    @k_2("Content-Type: application/json;charset=utf-8")
    @o_2("/scene/apps/v1/{roomUuid}/call-room-sys-device")
    Object callOutRoomSystem(@j_2 Map<String, String> headerMap,
        @s_2("roomUuid") String roomUuid, @a_2 Map<String, Object> body,
        d_2<? super NEResult<NERoomSIPCallInfo>> continuation);
  }
}

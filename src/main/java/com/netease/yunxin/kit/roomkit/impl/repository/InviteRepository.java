/*
 * Declares a room's invitation operations: in-app calls to users, SIP calls to users or phone
 * numbers, cancelling, removing, hanging up, rejecting, and calling out to a room system device.
 * Each method follows Kotlin's suspend-function calling convention. RetrofitInviteService declares
 * the HTTP endpoints, which also take a header map, path segments and sometimes a JSON body map.
 * The repository parameters don't carry these, so the implementing class provides them. Calls with
 * no payload resolve to NEResult<Unit>, while callByNumber and callOutRoomSystem resolve to
 * NERoomSIPCallInfo.
 */
package com.netease.yunxin.kit.roomkit.impl.repository;

import com.netease.yunxin.kit.roomkit.api.model.NERoomSystemDevice;
import com.netease.yunxin.kit.roomkit.impl.NERoomSIPCallInfo;
import com.netease.yunxin.kit.roomkit.impl.model.NEResult;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface InviteRepository extends RetrofitRepository<InviteRepository.RetrofitInviteService> {

  /**
   * The app-prefixed methods and rejectInvite take a room UUID, and their endpoints sit under
   * /scene/apps/v1 with no app key in the path.
   */
  Object appCallByUserUuid(String roomUuid, String userUuid,
      Continuation<? super NEResult<Unit>> continuation);

  /**
   * This is the batch form of appCallByUserUuid. Its invite-in-app-batch endpoint takes a JSON
   * body map and has no userUuid path segment.
   */
  Object appCallByUserUuids(String roomUuid, List<String> userUuids,
      Continuation<? super NEResult<Unit>> continuation);

  Object appCancelCall(String roomUuid, String userUuid,
      Continuation<? super NEResult<Unit>> continuation);

  Object appRemoveCall(String roomUuid, String userUuid,
      Continuation<? super NEResult<Unit>> continuation);

  Object rejectInvite(String roomUuid, Continuation<? super NEResult<Unit>> continuation);

  /**
   * These methods take an app key, but their endpoints also need a roomUuid path segment and a
   * header map that these parameters don't carry.
   */
  Object callByUserUuids(String appKey, List<String> userUuids,
      Continuation<? super NEResult<Unit>> continuation);

  Object callByUserUuid(String appKey, String userUuid,
      Continuation<? super NEResult<Unit>> continuation);

  Object cancelCall(String appKey, String userUuid,
      Continuation<? super NEResult<Unit>> continuation);

  Object removeCall(String appKey, String userUuid,
      Continuation<? super NEResult<Unit>> continuation);

  /**
   * Dials a phone number and resolves to NERoomSIPCallInfo rather than Unit. The sip-invite-phone
   * path has no slot for number or token, so they can only travel in the header map or the body
   * map.
   */
  Object callByNumber(String appKey, String userUuid, String number, String token,
      Continuation<? super NEResult<NERoomSIPCallInfo>> continuation);

  Object hangUpCall(String appKey, String userUuid,
      Continuation<? super NEResult<Unit>> continuation);

  /**
   * The call-room-sys-device endpoint takes a roomUuid and a body map, and neither appears among
   * these parameters.
   */
  Object callOutRoomSystem(String inviter, NERoomSystemDevice systemDevice,
      Continuation<? super NEResult<NERoomSIPCallInfo>> continuation);

  @Override
  default Class<RetrofitInviteService> getServiceType() {
    return DefaultImpls.getServiceType(this);
  }

  /**
   * getRemote forwards to RetrofitRepository.DefaultImpls, and getServiceType ignores its argument
   * and returns the class literal.
   */
  final class DefaultImpls {
    public static RetrofitInviteService getRemote(InviteRepository repository) {
      return RetrofitRepository.DefaultImpls.getRemote(repository);
    }

    public static Class<RetrofitInviteService> getServiceType(InviteRepository repository) {
      return RetrofitInviteService.class;
    }
  }

  /**
   * Every path here starts with a slash. Retrofit therefore resolves it from the host root and
   * drops any path in the base URL, unlike the relative paths in the other services.
   */
  interface RetrofitInviteService {

    /**
     * The fixed Content-Type header is sent along with whatever the header map adds. Retrofit
     * URL-encodes path values, and a null one makes the call fail.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("/scene/apps/v1/{roomUuid}/app-invite-user/{userUuid}")
    Object appCallByUserUuid(@HeaderMap Map<String, String> map, @Path("roomUuid") String roomUuid,
        @Path("userUuid") String userUuid, Continuation<? super NEResult<Unit>> continuation);

    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("/scene/apps/v1/{roomUuid}/invite-in-app-batch")
    Object appCallByUserUuids(@HeaderMap Map<String, String> map,
        @Path("roomUuid") String roomUuid,
        @Body Map<String, Object> body, Continuation<? super NEResult<Unit>> continuation);

    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("/scene/apps/v1/{roomUuid}/cancel-invite/{userUuid}")
    Object appCancelCall(@HeaderMap Map<String, String> map, @Path("roomUuid") String roomUuid,
        @Path("userUuid") String userUuid, Continuation<? super NEResult<Unit>> continuation);

    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("/scene/apps/v1/{roomUuid}/reject-invitation")
    Object rejectInvite(@HeaderMap Map<String, String> map, @Path("roomUuid") String roomUuid,
        Continuation<? super NEResult<Unit>> continuation);

    /**
     * appKey comes first here, while the app-prefixed endpoints have none. Retrofit binds each
     * argument by its annotation name, so parameter order need not follow the path.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("/scene/apps/{appKey}/v1/{roomUuid}/batch-sip-invite")
    Object callByUserUuids(@Path("appKey") String appKey, @HeaderMap Map<String, String> map,
        @Path("roomUuid") String roomUuid,
        @Body Map<String, Object> body, Continuation<? super NEResult<Unit>> continuation);

    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("/scene/apps/{appKey}/v1/{roomUuid}/sip-invite-user/{userUuid}")
    Object callByUserUuid(@Path("appKey") String appKey, @HeaderMap Map<String, String> map,
        @Path("roomUuid") String roomUuid, @Path("userUuid") String userUuid,
        Continuation<? super NEResult<Unit>> continuation);

    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("/scene/apps/{appKey}/v1/{roomUuid}/cancel-sip-invite/{userUuid}")
    Object cancelCall(@Path("appKey") String appKey, @HeaderMap Map<String, String> map,
        @Path("roomUuid") String roomUuid, @Path("userUuid") String userUuid,
        Continuation<? super NEResult<Unit>> continuation);

    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("/scene/apps/{appKey}/v1/{roomUuid}/remove-invite/{userUuid}")
    Object removeCall(@Path("appKey") String appKey, @HeaderMap Map<String, String> map,
        @Path("roomUuid") String roomUuid, @Path("userUuid") String userUuid,
        Continuation<? super NEResult<Unit>> continuation);

    /**
     * Unlike the per-user SIP endpoints, it has no userUuid segment, takes a body map and resolves
     * to NERoomSIPCallInfo.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("/scene/apps/{appKey}/v1/{roomUuid}/sip-invite-phone")
    Object callByNumber(@Path("appKey") String appKey, @HeaderMap Map<String, String> map,
        @Path("roomUuid") String roomUuid,
        @Body Map<String, Object> body,
        Continuation<? super NEResult<NERoomSIPCallInfo>> continuation);

    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("/scene/apps/{appKey}/v1/{roomUuid}/hangup/{userUuid}")
    Object hangUpCall(@Path("appKey") String appKey, @HeaderMap Map<String, String> map,
        @Path("roomUuid") String roomUuid, @Path("userUuid") String userUuid,
        Continuation<? super NEResult<Unit>> continuation);

    /**
     * It sits under the path with no app key, like the app-prefixed calls, yet returns
     * NERoomSIPCallInfo as callByNumber does.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("/scene/apps/v1/{roomUuid}/call-room-sys-device")
    Object callOutRoomSystem(@HeaderMap Map<String, String> headerMap,
        @Path("roomUuid") String roomUuid, @Body Map<String, Object> body,
        Continuation<? super NEResult<NERoomSIPCallInfo>> continuation);
  }
}

/*
 * Declares the waiting-room endpoints of a room as a Retrofit service. Each method is a Kotlin
 * suspend function seen from Java, returning Object and passing Retrofit a Continuation to resume
 * with the decoded NEResult. Every path sits under scene/apps/{appKey}/v1/rooms/{roomUuid}, with a
 * per-call header map. Changes use PATCH and reads use GET. The entry switch is split into two
 * calls: the open call sends no body, while the close call carries a
 * DisableWaitingRoomOnEntryRequest.
 */
package com.netease.yunxin.kit.roomkit.impl.repository;

import com.netease.yunxin.kit.roomkit.impl.model.NEResult;
import com.netease.yunxin.kit.roomkit.impl.model.WaitingRoomManager;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.Query;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Request and response types such as UserActionRequest and GetMemberListResponse are used without
 * imports, so they belong to this same repository package. getMemberList pages through members
 * using query parameters only, sent as text: joinTime 0, pageSize 20 and asc true give
 * ?joinTime=0&pageSize=20&asc=true. putInWaitingRoom, expelMember, changeMemberName and
 * admitMember have no userUuid path segment, so a target member can only travel in the body or the
 * headers. admitAllMembers sends no body, while expelAllMembers sends an ExpelAllMembersRequest.
 */
public interface RetrofitWaitingRoomService {
  //等候室开关
  @PATCH("scene/apps/{appKey}/v1/rooms/{roomUuid}/open-waiting-room")
  Object enableWaitingRoomOnEntry(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    Continuation<? super NEResult<Unit>> continuation
  );

  //等候室开关
  @PATCH("scene/apps/{appKey}/v1/rooms/{roomUuid}/close-waiting-room")
  Object disableWaitingRoomOnEntry(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Body DisableWaitingRoomOnEntryRequest body,
    Continuation<? super NEResult<Unit>> continuation
  );

  //获取自身在房间内信息
  @GET("scene/apps/{appKey}/v1/rooms/{roomUuid}/sync-waiting-room")
  Object getMyState(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    Continuation<? super NEResult<ApiMyWaitingRoomState>> continuation
  );

  //移入等候室
  @PATCH("scene/apps/{appKey}/v1/rooms/{roomUuid}/move-to-waiting-room")
  Object putInWaitingRoom(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Body UserActionRequest body,
    Continuation<? super NEResult<Unit>> continuation
  );

  //移除成员
  @PATCH("scene/apps/{appKey}/v1/rooms/{roomUuid}/remove-from-waiting-room")
  Object expelMember(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Body ExpelMemberRequest body,
    Continuation<? super NEResult<Unit>> continuation
  );

  //移除所有成员
  @PATCH("scene/apps/{appKey}/v1/rooms/{roomUuid}/waiting-room/remove-all")
  Object expelAllMembers(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Body ExpelAllMembersRequest body,
    Continuation<? super NEResult<Unit>> continuation
  );

  //修改等候室成员名称
  @PATCH("scene/apps/{appKey}/v1/rooms/{roomUuid}/waiting-room-member-name")
  Object changeMemberName(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Body ChangeMemberNameRequest body,
    Continuation<? super NEResult<Unit>> continuation
  );

  //主持允许成员
  @PATCH("scene/apps/{appKey}/v1/rooms/{roomUuid}/waiting-room/permit")
  Object admitMember(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Body AdmitMemberRequest body,
    Continuation<? super NEResult<Unit>> continuation
  );

  //主持允许所有成员
  @PATCH("scene/apps/{appKey}/v1/rooms/{roomUuid}/waiting-room/permit-all")
  Object admitAllMembers(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    Continuation<? super NEResult<Unit>> continuation
  );

  //获取等候室成员
  @GET("scene/apps/{appKey}/v1/rooms/{roomUuid}/waiting-room-members")
  Object getMemberList(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Query("joinTime") long joinTime,
    @Query("pageSize") int pageSize,
    @Query("asc") boolean asc,
    Continuation<? super NEResult<GetMemberListResponse>> continuation
  );

  //获取等候室管理员列表
  @GET("scene/apps/{appKey}/v1/rooms/{roomUuid}/host-cohost-list")
  Object getWaitingRoomManagerList(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    Continuation<? super NEResult<List<WaitingRoomManager>>> continuation
  );
}

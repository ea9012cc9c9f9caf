/*
 * Declares the room-level endpoints of the scene server as a Retrofit service. Retrofit builds the
 * implementation at run time: it fills each relative path's placeholders from the @Path arguments,
 * appends @Query values, serializes any @Body with the configured converter, and adds the caller's
 * @HeaderMap entries to the request. Each method is a Kotlin suspend function seen from Java, so
 * it returns Object and takes a Continuation as its last parameter. Retrofit resumes that
 * Continuation with the decoded NEResult. That result holds either a payload model or Unit where
 * only success or failure is reported.
 */
package com.netease.yunxin.kit.roomkit.impl.repository;

import com.netease.yunxin.kit.roomkit.impl.model.BlacklistMemberResult;
import com.netease.yunxin.kit.roomkit.impl.model.BlockMemberRequest;
import com.netease.yunxin.kit.roomkit.impl.model.ChangeMemberInfoRequest;
import com.netease.yunxin.kit.roomkit.impl.model.CreateRoomRequest;
import com.netease.yunxin.kit.roomkit.impl.model.CreateRoomResult;
import com.netease.yunxin.kit.roomkit.impl.model.JoinRoomRequest;
import com.netease.yunxin.kit.roomkit.impl.model.JoinRoomResult;
import com.netease.yunxin.kit.roomkit.impl.model.JoinRoomResultV2;
import com.netease.yunxin.kit.roomkit.impl.model.MuteMemberRequest;
import com.netease.yunxin.kit.roomkit.impl.model.NEResult;
import com.netease.yunxin.kit.roomkit.impl.model.RoomEventsOrSnapshotResult;
import com.netease.yunxin.kit.roomkit.impl.model.RoomMessagesResult;
import com.netease.yunxin.kit.roomkit.impl.model.RoomMuteRequest;
import com.netease.yunxin.kit.roomkit.impl.model.RoomRecordResult;
import com.netease.yunxin.kit.roomkit.impl.model.RoomSnapshotResult;
import com.netease.yunxin.kit.roomkit.impl.model.RoomTemplateResult;
import com.netease.yunxin.kit.roomkit.impl.model.UpdateRoomInfoRequest;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Every path except joinRoomByInvite starts with scene/apps/{appKey} followed by a v1 or v2
 * segment. joinRoom and joinRoomV2 differ only in that segment and in their result type.
 * fetchHistoryMessages and getRoomCloudRecordList name the room by a roomArchiveId query instead
 * of a roomUuid path. Path values are URL-encoded, so a roomUuid of a/b becomes a%2Fb rather than
 * an extra segment. Booleans and numbers are sent as text, so deleteMember with ban true ends in
 * ?ban=true. The stream calls also send their int sequence as the x-operation-number header.
 * updateCloudRecordState fixes a JSON Content-Type even though it sends no body.
 */
public interface RetrofitRoomService {

  // 获取房间信息或房间模板信息
  @GET("scene/apps/{appKey}/v2/rooms/{roomUuid}/config")
  Object fetchRoomTemplate(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    Continuation<? super NEResult<RoomTemplateResult>> continuation
  );

  // 房间创建
  @PUT("scene/apps/{appKey}/v2/rooms/{roomUuid}")
  Object createRoom(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Body CreateRoomRequest body,
    Continuation<? super NEResult<CreateRoomResult>> continuation
  );

  // 加入房间
  @POST("scene/apps/{appKey}/v2/rooms/{roomUuid}/entry")
  Object joinRoomV2(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Body JoinRoomRequest body,
    Continuation<? super NEResult<JoinRoomResultV2>> continuation
  );

  // 加入房间
  @POST("scene/apps/{appKey}/v1/rooms/{roomUuid}/entry")
  Object joinRoom(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Body JoinRoomRequest body,
    Continuation<? super NEResult<JoinRoomResult>> continuation
  );

  // 加入房间_邀请模式
  @POST("scene/apps/v1/{roomUuid}/entry-with-invitation")
  Object joinRoomByInvite(
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Body JoinRoomRequest body,
    Continuation<? super NEResult<JoinRoomResultV2>> continuation
  );

  // 以旁观者身份加入房间
  @POST("scene/apps/{appKey}/v1/rooms/{roomUuid}/entryLive")
  Object joinRoomAsObserver(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Body JoinRoomRequest body,
    Continuation<? super NEResult<JoinRoomResult>> continuation
  );

  // 结束房间
  @DELETE("scene/apps/{appKey}/v2/rooms/{roomUuid}")
  Object endRoom(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    Continuation<? super NEResult<Unit>> continuation
  );

  // 修改房间信息
  @POST("scene/apps/{appKey}/v1/rooms/{roomUuid}")
  Object updateRoomInfo(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Body UpdateRoomInfoRequest body,
    Continuation<? super NEResult<Unit>> continuation
  );

  // 设置为黑名单
  @PATCH("scene/apps/{appKey}/v1/rooms/{roomUuid}/add_blacklist")
  Object blockMember(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Body BlockMemberRequest body,
    Continuation<? super NEResult<Unit>> continuation
  );

  // 移除黑名单
  @PATCH("scene/apps/{appKey}/v1/rooms/{roomUuid}/remove_blacklist")
  Object unblockMember(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Body BlockMemberRequest body,
    Continuation<? super NEResult<Unit>> continuation
  );

  // 获取黑名单列表
  @GET("scene/apps/{appKey}/v1/rooms/{roomUuid}/blacklist")
  Object getBlacklist(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @QueryMap Map<String, Object> queryParams,
    Continuation<? super NEResult<BlacklistMemberResult>> continuation
  );

  // 踢出成员
  @DELETE("scene/apps/{appKey}/v1/rooms/{roomUuid}/members/{userUuid}")
  Object deleteMember(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Path("userUuid") String userUuid,
    @Query("ban") boolean ban,
    Continuation<? super NEResult<Unit>> continuation
  );

  // 切换是否启动黑名单
  @PATCH("scene/apps/{appKey}/v1/rooms/{roomUuid}/blacklist")
  Object enableRoomBlacklist(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Query("enable") boolean enable,
    Continuation<? super NEResult<Unit>> continuation
  );

  // 更新成员属性
  @PUT("scene/apps/{appKey}/v1/rooms/{roomUuid}/members/{userUuid}/properties/{key}")
  Object updateMemberProperty(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Path("userUuid") String userUuid,
    @Path("key") String key,
    @Body Map<String, Object> body,
    Continuation<? super NEResult<Unit>> continuation
  );

  // 更新房间属性
  @PUT("scene/apps/{appKey}/v1/rooms/{roomUuid}/properties/{key}")
  Object updateRoomProperty(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Path("key") String key,
    @Body Map<String, Object> body,
    @Query("a") String extraParam,
    Continuation<? super NEResult<Unit>> continuation
  );

  // 删除成员属性
  @DELETE("scene/apps/{appKey}/v1/rooms/{roomUuid}/members/{userUuid}/properties/{key}")
  Object deleteMemberProperty(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Path("userUuid") String userUuid,
    @Path("key") String key,
    Continuation<? super NEResult<Unit>> continuation
  );

  // 删除房间属性
  @DELETE("scene/apps/{appKey}/v1/rooms/{roomUuid}/properties/{key}")
  Object deleteRoomProperty(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Path("key") String key,
    Continuation<? super NEResult<Unit>> continuation
  );

  // 获取房间消息记录
  @GET("scene/apps/{appKey}/v2/rooms/get-chatroom-msg")
  Object fetchHistoryMessages(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Query("roomArchiveId") String roomArchiveId,
    @Query("limit") int limit,
    @Query("timeTag") long timeTag,
    @Query("isAsc") boolean isAsc,
    Continuation<? super NEResult<RoomMessagesResult>> continuation
  );

  // 获取房间最新快照
  @GET("scene/apps/{appKey}/v1/rooms/{roomUuid}/snapshot")
  Object fetchRoomSnapshot(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    Continuation<? super NEResult<RoomSnapshotResult>> continuation
  );

  // 获取快照增量数据
  @GET("scene/apps/{appKey}/v1/rooms/{roomUuid}/sequence")
  Object fetchRoomSnapshotIncremental(
    @Path("appKey") String appKey,
    @Path("roomUuid") String roomUuid,
    @Query("nextId") int nextId,
    @Query("trigger") int trigger,
    @HeaderMap Map<String, String> params,
    Continuation<? super NEResult<RoomEventsOrSnapshotResult>> continuation
  );

  //房间禁言
  @PATCH("scene/apps/{appKey}/v1/rooms/{roomUuid}/mute")
  Object muteRoom(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Body RoomMuteRequest body,
    Continuation<? super NEResult<Unit>> continuation
  );

  //房间取消禁言
  @PATCH("scene/apps/{appKey}/v1/rooms/{roomUuid}/cancel_mute")
  Object cancelMuteRoom(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Body RoomMuteRequest body,
    Continuation<? super NEResult<Unit>> continuation
  );

  // 管理员禁言成员
  @PATCH("scene/apps/{appKey}/v1/rooms/{roomUuid}/users/{userUuid}/mute")
  Object muteMember(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Path("userUuid") String userUuid,
    @Body MuteMemberRequest body,
    Continuation<? super NEResult<Unit>> continuation
  );

  // 管理员取消对成员禁言
  @PATCH("scene/apps/{appKey}/v1/rooms/{roomUuid}/users/{userUuid}/cancel_mute")
  Object cancelMuteMember(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Path("userUuid") String userUuid,
    @Body MuteMemberRequest body,
    Continuation<? super NEResult<Unit>> continuation
  );

  // 修改成员信息
  @PUT("scene/apps/{appKey}/v1/rooms/{roomUuid}/members/{userUuid}")
  Object changeMemberInfo(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Path("userUuid") String userUuid,
    @Body ChangeMemberInfoRequest body,
    Continuation<? super NEResult<Unit>> continuation
  );

  //获取云端录制列表
  @GET("scene/apps/{appKey}/v2/rooms/record/list")
  Object getRoomCloudRecordList(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Query("roomArchiveId") String roomArchiveId,
    Continuation<? super NEResult<RoomRecordResult>> continuation
  );

  //开启或者关闭云端录制
  @Headers("Content-Type: application/json;charset=utf-8")
  @POST("scene/apps/{appKey}/v2/rooms/{roomUuid}/record/state/{recordState}")
  Object updateCloudRecordState(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Path("recordState") String recordState,
    Continuation<? super NEResult<Unit>> continuation
  );

  //修改流
  @PUT("scene/apps/{appKey}/v1/rooms/{roomUuid}/members/{userUuid}/streams/{streamType}")
  Object updateMemberStream(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Header("x-operation-number") int sequence,
    @Path("roomUuid") String roomUuid,
    @Path("userUuid") String userUuid,
    @Path("streamType") String streamType,
    @Body Map<String, Object> body,
    Continuation<? super NEResult<Unit>> continuation
  );

  //删除流
  @DELETE("scene/apps/{appKey}/v1/rooms/{roomUuid}/members/{userUuid}/streams/{streamType}")
  Object deleteMemberStream(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Header("x-operation-number") int sequence,
    @Path("roomUuid") String roomUuid,
    @Path("userUuid") String userUuid,
    @Path("streamType") String streamType,
    Continuation<? super NEResult<Unit>> continuation
  );

  //批量修改成员角色
  @POST("scene/apps/{appKey}/v1/rooms/{roomUuid}/setRoleByOwner")
  Object changeMembersRole(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Body Map<String, Object> body,
    Continuation<? super NEResult<Unit>> continuation
  );

  //成员转移角色
  @POST("scene/apps/{appKey}/v1/rooms/{roomUuid}/members/{userUuid}/handoverRole")
  Object handOverMyRole(
    @Path("appKey") String appKey,
    @HeaderMap Map<String, String> params,
    @Path("roomUuid") String roomUuid,
    @Path("userUuid") String userUuid,
    @Query("resign") boolean resign,
    Continuation<? super NEResult<Unit>> continuation
  );
}

/*
 * Declares the room operations as one interface on RetrofitRepository, with RetrofitRoomService as
 * its service type. Every method is a suspend function whose outcome comes back wrapped in an
 * NEResult. Most calls are keyed by roomUuid, while archive lookups such as cloud records and chat
 * history take roomArchiveId instead. The four join methods take the same params and options pair
 * but differ in result: joinRoom and joinRoomAsObserver yield JoinRoomResult, while joinRoomV2 and
 * joinRoomByInvite yield JoinRoomResultV2.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

import com.netease.yunxin.kit.roomkit.api.service.NECreateRoomOptions
import com.netease.yunxin.kit.roomkit.api.service.NECreateRoomParams
import com.netease.yunxin.kit.roomkit.api.service.NEJoinRoomOptions
import com.netease.yunxin.kit.roomkit.api.service.NEJoinRoomParams
import com.netease.yunxin.kit.roomkit.impl.model.BlacklistMemberResult
import com.netease.yunxin.kit.roomkit.impl.model.CreateRoomResult
import com.netease.yunxin.kit.roomkit.impl.model.JoinRoomResult
import com.netease.yunxin.kit.roomkit.impl.model.JoinRoomResultV2
import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import com.netease.yunxin.kit.roomkit.impl.model.RoomEventsOrSnapshotResult
import com.netease.yunxin.kit.roomkit.impl.model.RoomMessagesResult
import com.netease.yunxin.kit.roomkit.impl.model.RoomRecordResult
import com.netease.yunxin.kit.roomkit.impl.model.RoomSnapshotResult
import com.netease.yunxin.kit.roomkit.impl.model.RoomTemplateResult

internal interface RoomRepository : RetrofitRepository<RetrofitRoomService> {
  /**
   * The getter names RetrofitRoomService as the service class, so implementations do not have to
   * supply it themselves.
   */
  override val serviceType: Class<RetrofitRoomService>
    get() = RetrofitRoomService::class.java

  suspend fun fetchRoomTemplate(roomTemplateId: String): NEResult<RoomTemplateResult>

  suspend fun createRoom(
    params: NECreateRoomParams,
    options: NECreateRoomOptions
  ): NEResult<CreateRoomResult>

  suspend fun joinRoom(
    params: NEJoinRoomParams,
    options: NEJoinRoomOptions
  ): NEResult<JoinRoomResult>

  /**
   * recordState is passed as a free-form String, with no enum constraining it at this layer.
   */
  suspend fun updateCloudRecordState(
    roomUuid: String,
    recordState: String
  ): NEResult<Unit>

  suspend fun endRoom(
    roomUuid: String
  ): NEResult<Unit>

  suspend fun joinRoomByInvite(
    params: NEJoinRoomParams,
    options: NEJoinRoomOptions
  ): NEResult<JoinRoomResultV2>

  suspend fun joinRoomAsObserver(
    params: NEJoinRoomParams,
    options: NEJoinRoomOptions
  ): NEResult<JoinRoomResult>

  suspend fun joinRoomV2(
    params: NEJoinRoomParams,
    options: NEJoinRoomOptions
  ): NEResult<JoinRoomResultV2>

  suspend fun getRoomCloudRecordList(roomArchiveId: String): NEResult<RoomRecordResult>

  /**
   * chat, video and audio are each nullable Booleans, and cancelMuteRoom mirrors this exact list,
   * so the two calls take the same arguments.
   */
  suspend fun muteRoom(
    roomUuid: String,
    chat: Boolean?,
    video: Boolean?,
    audio: Boolean?,
    notifyExt: String?
  ): NEResult<Unit>

  suspend fun cancelMuteRoom(
    roomUuid: String,
    chat: Boolean?,
    video: Boolean?,
    audio: Boolean?,
    notifyExt: String?
  ): NEResult<Unit>

  /**
   * muteMember and cancelMuteMember share one parameter list, including the nullable duration
   * and notifyExt.
   */
  suspend fun muteMember(
    roomUuid: String,
    userUuid: String,
    chat: Boolean?,
    audio: Boolean?,
    video: Boolean?,
    duration: Long?,
    notifyExt: String?
  ): NEResult<Unit>

  suspend fun cancelMuteMember(
    roomUuid: String,
    userUuid: String,
    chat: Boolean?,
    audio: Boolean?,
    video: Boolean?,
    duration: Long?,
    notifyExt: String?
  ): NEResult<Unit>

  /**
   * toBlackList has no default, so every caller must decide it explicitly.
   */
  suspend fun deleteMember(
    roomUuid: String,
    userUuid: String,
    toBlackList: Boolean
  ): NEResult<Unit>

  suspend fun handOverMyRole(
    roomUuid: String,
    userUuid: String,
    resign: Boolean
  ): NEResult<Unit>

  /**
   * name, role and ext all default to null, letting a caller pass by name only the fields it has.
   */
  suspend fun changeMemberInfo(
    roomUuid: String,
    targetUserUuid: String,
    name: String? = null,
    role: String? = null,
    ext: String? = null
  ): NEResult<Unit>

  /**
   * Takes every change as one Map of String to String, so several entries go in a single call.
   */
  suspend fun changeMembersRole(
    roomUuid: String, users: Map<String, String>
  ): NEResult<Unit>

  suspend fun changeRoomExt(
    roomUuid: String, roomExt: String
  ): NEResult<Unit>

  suspend fun changeRoomName(
    roomUuid: String, roomName: String
  ): NEResult<Unit>

  suspend fun fetchRoomSnapshot(
    roomUuid: String
  ): NEResult<RoomSnapshotResult>

  /**
   * The increment starts at the sequence nextSequence; trigger is the sequence that asks for it.
   */
  suspend fun fetchRoomSnapshotIncremental(
    roomUuid: String,
    nextSequence: Int,
    trigger: Int
  ): NEResult<RoomEventsOrSnapshotResult>

  /**
   * limit, timeTag and isAsc are all required, and the room is named by its archive id, not by
   * roomUuid.
   */
  suspend fun fetchChatroomHistoryMessages(
    roomArchiveId: String,
    limit: Int,
    timeTag: Long,
    isAsc: Boolean
  ): NEResult<RoomMessagesResult>

  suspend fun enableRoomBlacklist(
    roomUuid: String,
    enable: Boolean
  ): NEResult<Unit>

  suspend fun addToBlacklist(
    roomUuid: String,
    targetUserUuid: String,
    notifyExt: String?
  ): NEResult<Unit>

  suspend fun removeFromBlacklist(
    roomUuid: String,
    targetUserUuid: String,
    notifyExt: String?
  ): NEResult<Unit>

  /**
   * Pages through the blacklist by pageNum and pageSize rather than returning it whole in one
   * result.
   */
  suspend fun getBlacklist(
    roomUuid: String,
    pageNum: Int,
    pageSize: Int
  ): NEResult<BlacklistMemberResult>

  suspend fun deleteRoomProperty(
    roomUuid: String,
    key: String
  ): NEResult<Unit>

  /**
   * value allows null entries, unlike updateMemberStream, and associatedUuid defaults to null.
   */
  suspend fun updateRoomProperty(
    roomUuid: String,
    key: String,
    value: Map<String, Any?>,
    associatedUuid: String? = null
  ): NEResult<Unit>

  suspend fun updateMemberProperty(
    roomUuid: String,
    userUuid: String,
    key: String,
    value: Map<String, Any?>
  ): NEResult<Unit>

  /**
   * sequence defaults to 0 here and in deleteMemberStream, so the two stay consistent when
   * callers omit it.
   */
  suspend fun updateMemberStream(
    roomUuid: String,
    userUuid: String,
    streamType: String,
    value: Map<String, Any>,
    sequence: Int = 0
  ): NEResult<Unit>

  suspend fun deleteMemberStream(
    roomUuid: String,
    userUuid: String,
    streamType: String,
    sequence: Int = 0
  ): NEResult<Unit>

  suspend fun deleteMemberProperty(
    roomUuid: String,
    userUuid: String,
    key: String
  ): NEResult<Unit>
}

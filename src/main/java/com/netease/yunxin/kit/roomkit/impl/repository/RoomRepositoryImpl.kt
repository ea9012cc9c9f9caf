/*
 * Turns room operations into calls on remote, one request per method. Each call runs inside
 * withContext(Dispatchers.IO), so the calling coroutine suspends while the network work runs on
 * the IO dispatcher. Every call passes authorization, and all except joinRoomByInvite also pass
 * appKey; this class keeps no field for either, so both are read fresh for each request. A few
 * methods reshape their input before sending it: properties are wrapped as {"value": ...} objects,
 * create options become a block of resource flags, mute durations of zero or less become null, and
 * paging or role maps are nested under fixed keys. Results come back as NEResult values.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

import com.netease.yunxin.kit.roomkit.api.service.NECreateRoomOptions
import com.netease.yunxin.kit.roomkit.api.service.NECreateRoomParams
import com.netease.yunxin.kit.roomkit.api.service.NEJoinRoomOptions
import com.netease.yunxin.kit.roomkit.api.service.NEJoinRoomParams
import com.netease.yunxin.kit.roomkit.impl.AuthorizationProvider
import com.netease.yunxin.kit.roomkit.impl.model.BlacklistMemberResult
import com.netease.yunxin.kit.roomkit.impl.model.BlockMemberRequest
import com.netease.yunxin.kit.roomkit.impl.model.ChangeMemberInfoRequest
import com.netease.yunxin.kit.roomkit.impl.model.CreateRoomRequest
import com.netease.yunxin.kit.roomkit.impl.model.CreateRoomRequestConfig
import com.netease.yunxin.kit.roomkit.impl.model.CreateRoomResult
import com.netease.yunxin.kit.roomkit.impl.model.JoinRoomRequest
import com.netease.yunxin.kit.roomkit.impl.model.JoinRoomResult
import com.netease.yunxin.kit.roomkit.impl.model.JoinRoomResultV2
import com.netease.yunxin.kit.roomkit.impl.model.MuteMemberRequest
import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import com.netease.yunxin.kit.roomkit.impl.model.RoomEventsOrSnapshotResult
import com.netease.yunxin.kit.roomkit.impl.model.RoomMessagesResult
import com.netease.yunxin.kit.roomkit.impl.model.RoomMuteRequest
import com.netease.yunxin.kit.roomkit.impl.model.RoomRecordResult
import com.netease.yunxin.kit.roomkit.impl.model.RoomResources
import com.netease.yunxin.kit.roomkit.impl.model.RoomSnapshotResult
import com.netease.yunxin.kit.roomkit.impl.model.RoomTemplateResult
import com.netease.yunxin.kit.roomkit.impl.model.UpdateRoomInfoRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implements AuthorizationProvider by forwarding that interface's members to the provider passed
 * in, which is also kept as the overriding authorizationProvider property.
 */
internal class RoomRepositoryImpl(override val authorizationProvider: AuthorizationProvider) :
  RoomRepository, AuthorizationProvider by authorizationProvider {

  /**
   * Builds one CreateRoomRequest from params and options, then sends it with the room UUID as a
   * separate argument rather than inside the body.
   */
  override suspend fun createRoom(
    params: NECreateRoomParams,
    options: NECreateRoomOptions
  ): NEResult<CreateRoomResult> =
    withContext(Dispatchers.IO) {
      // The seat flag is derived rather than copied. A missing seatInitParams counts as seatCount
      // 0, so seatCount 4 gives seat = true, while null or 0 gives false. The other resource flags
      // come straight from options.
      val request =
        CreateRoomRequest(
          configId = params.templateId,
          roomName = params.roomName,
          maxMembers = params.maxMembers,
          password = params.password,
          config =
            CreateRoomRequestConfig(
              RoomResources(
                record = options.enableRecord,
                live = options.enableLive,
                rtc = options.enableRtc,
                chatroom = options.enableChatroom,
                whiteboard = options.enableWhiteboard,
                seat = (params.seatInitParams?.seatCount ?: 0) > 0,
                waitingRoom = options.enableWaitingRoom
              )
            ),
          properties =
            mutableMapOf<String, Any>()
              .apply {
                // Each initial property is wrapped as an object, so {"theme": "dark"} becomes
                // {"theme": {"value": "dark"}}. These entries go in first, so the roomSeat and
                // roomProfile entries written after them replace any initial property with the
                // same key.
                putAll(params.initialProperties.mapValues { mapOf("value" to it.value) })
                // roomSeat is written whenever seatInitParams is non-null, even with seatCount 0,
                // where the seat flag above is false. Unlike the other entries, it is a plain map
                // and is not wrapped under "value".
                params.seatInitParams?.let { seatInit ->
                  this["roomSeat"] =
                    mapOf(
                      "seatCount" to seatInit.seatCount,
                      "applyMode" to seatInit.seatRequestApprovalMode,
                      "inviteMode" to seatInit.seatInvitationConfirmMode
                    )
                }
                // "roomProfile" is always sent, in the same {"value": ...} shape as the initial
                // properties; the value is the profile's ordinal, the Int that RoomProfileProperty
                // reads back.
                this["roomProfile"] = mapOf("value" to params.roomProfile.ordinal)
              }
              .toMap(),
          ext = params.roomExt
        )
      // The properties map was copied into a read-only map by toMap. appKey, authorization, the
      // room UUID and the body are passed by position, so their order must match remote's
      // parameter list.
      remote.createRoom(appKey, authorization, params.roomUuid, request)
    }

  override suspend fun endRoom(roomUuid: String): NEResult<Unit> =
    withContext(Dispatchers.IO) { remote.endRoom(appKey, authorization, roomUuid) }

  /**
   * All four join methods build their body with buildJoinRoomRequest, so they send the same body
   * and differ only in the remote endpoint and the result type.
   */
  override suspend fun joinRoomV2(
    params: NEJoinRoomParams,
    options: NEJoinRoomOptions
  ): NEResult<JoinRoomResultV2> =
    withContext(Dispatchers.IO) {
      remote.joinRoomV2(appKey, authorization, params.roomUuid, buildJoinRoomRequest(params))
    }

  override suspend fun joinRoom(
    params: NEJoinRoomParams,
    options: NEJoinRoomOptions
  ): NEResult<JoinRoomResult> =
    withContext(Dispatchers.IO) {
      remote.joinRoom(appKey, authorization, params.roomUuid, buildJoinRoomRequest(params))
    }

  override suspend fun joinRoomAsObserver(
    params: NEJoinRoomParams,
    options: NEJoinRoomOptions
  ): NEResult<JoinRoomResult> =
    withContext(Dispatchers.IO) {
      remote.joinRoomAsObserver(appKey, authorization, params.roomUuid, buildJoinRoomRequest(params))
    }

  override suspend fun joinRoomByInvite(
    params: NEJoinRoomParams,
    options: NEJoinRoomOptions
  ): NEResult<JoinRoomResultV2> =
    withContext(Dispatchers.IO) {
      // Unlike the other join calls, this one passes no appKey; it sends only authorization, the
      // room UUID and the body.
      remote.joinRoomByInvite(authorization, params.roomUuid, buildJoinRoomRequest(params))
    }

  /**
   * Copies name, avatar, role, password and ext from params. It wraps each initial property as
   * {"value": v}, the same way createRoom does, and always sends an empty streams map.
   */
  private fun buildJoinRoomRequest(params: NEJoinRoomParams): JoinRoomRequest {
    return JoinRoomRequest(
      userName = params.userName,
      userIcon = params.avatar,
      role = params.role,
      password = params.password,
      properties = params.initialProperties.mapValues { mapOf("value" to it.value) },
      streams = emptyMap(),
      ext = params.ext
    )
  }

  /**
   * muteRoom and cancelMuteRoom send an identical RoomMuteRequest, and only the endpoint decides
   * whether the flags are applied or lifted. Null flags are passed through as null.
   */
  override suspend fun muteRoom(
    roomUuid: String,
    chat: Boolean?,
    video: Boolean?,
    audio: Boolean?,
    notifyExt: String?
  ): NEResult<Unit> =
    withContext(Dispatchers.IO) {
      remote.muteRoom(
        appKey,
        authorization,
        roomUuid,
        RoomMuteRequest(chat, video, audio, notifyExt)
      )
    }

  override suspend fun cancelMuteRoom(
    roomUuid: String,
    chat: Boolean?,
    video: Boolean?,
    audio: Boolean?,
    notifyExt: String?
  ): NEResult<Unit> =
    withContext(Dispatchers.IO) {
      remote.cancelMuteRoom(
        appKey,
        authorization,
        roomUuid,
        RoomMuteRequest(chat, video, audio, notifyExt)
      )
    }

  /**
   * The parameters arrive as chat, audio, video, but MuteMemberRequest is built by position as
   * chat, video, audio. A duration of zero or less is sent as null, so 0 and -5 both become null,
   * while 60 stays 60. cancelMuteMember below builds its request the same way.
   */
  override suspend fun muteMember(
    roomUuid: String,
    userUuid: String,
    chat: Boolean?,
    audio: Boolean?,
    video: Boolean?,
    duration: Long?,
    notifyExt: String?
  ): NEResult<Unit> =
    withContext(Dispatchers.IO) {
      remote.muteMember(
        appKey,
        authorization,
        roomUuid,
        userUuid,
        MuteMemberRequest(chat, video, audio, duration?.takeIf { it > 0 }, notifyExt)
      )
    }

  override suspend fun cancelMuteMember(
    roomUuid: String,
    userUuid: String,
    chat: Boolean?,
    audio: Boolean?,
    video: Boolean?,
    duration: Long?,
    notifyExt: String?
  ): NEResult<Unit> =
    withContext(Dispatchers.IO) {
      remote.cancelMuteMember(
        appKey,
        authorization,
        roomUuid,
        userUuid,
        MuteMemberRequest(chat, video, audio, duration?.takeIf { it > 0 }, notifyExt)
      )
    }

  override suspend fun handOverMyRole(
    roomUuid: String,
    userUuid: String,
    resign: Boolean
  ): NEResult<Unit> =
    withContext(Dispatchers.IO) {
      remote.handOverMyRole(appKey, authorization, roomUuid, userUuid, resign)
    }

  override suspend fun deleteMember(
    roomUuid: String,
    userUuid: String,
    toBlackList: Boolean
  ): NEResult<Unit> =
    withContext(Dispatchers.IO) {
      remote.deleteMember(appKey, authorization, roomUuid, userUuid, toBlackList)
    }

  /**
   * value is sent as the property payload unchanged. No {"value": ...} wrapping happens here,
   * unlike in createRoom, so the caller must supply the final shape.
   */
  override suspend fun updateRoomProperty(
    roomUuid: String,
    key: String,
    value: Map<String, Any?>,
    associatedUuid: String?
  ): NEResult<Unit> =
    withContext(Dispatchers.IO) {
      remote.updateRoomProperty(appKey, authorization, roomUuid, key, value, associatedUuid)
    }

  override suspend fun deleteRoomProperty(roomUuid: String, key: String): NEResult<Unit> =
    withContext(Dispatchers.IO) { remote.deleteRoomProperty(appKey, authorization, roomUuid, key) }

  override suspend fun updateMemberProperty(
    roomUuid: String,
    userUuid: String,
    key: String,
    value: Map<String, Any?>
  ): NEResult<Unit> =
    withContext(Dispatchers.IO) {
      remote.updateMemberProperty(appKey, authorization, roomUuid, userUuid, key, value)
    }

  override suspend fun deleteMemberProperty(
    roomUuid: String,
    userUuid: String,
    key: String
  ): NEResult<Unit> =
    withContext(Dispatchers.IO) {
      remote.deleteMemberProperty(appKey, authorization, roomUuid, userUuid, key)
    }

  /**
   * Arguments to remote are positional, and here sequence goes before roomUuid. Reordering either
   * signature would change what the server receives; deleteMemberStream below follows the same
   * order.
   */
  override suspend fun updateMemberStream(
    roomUuid: String,
    userUuid: String,
    streamType: String,
    value: Map<String, Any>,
    sequence: Int
  ): NEResult<Unit> =
    withContext(Dispatchers.IO) {
      remote.updateMemberStream(
        appKey,
        authorization,
        sequence,
        roomUuid,
        userUuid,
        streamType,
        value
      )
    }

  override suspend fun deleteMemberStream(
    roomUuid: String,
    userUuid: String,
    streamType: String,
    sequence: Int
  ): NEResult<Unit> =
    withContext(Dispatchers.IO) {
      remote.deleteMemberStream(appKey, authorization, sequence, roomUuid, userUuid, streamType)
    }

  /**
   * Only roomName is set, by named argument, so every other UpdateRoomInfoRequest field keeps its
   * default. changeRoomExt below does the same with ext alone.
   */
  override suspend fun changeRoomName(roomUuid: String, roomName: String): NEResult<Unit> =
    withContext(Dispatchers.IO) {
      remote.updateRoomInfo(
        appKey,
        authorization,
        roomUuid,
        UpdateRoomInfoRequest(roomName = roomName)
      )
    }

  override suspend fun changeRoomExt(roomUuid: String, roomExt: String): NEResult<Unit> =
    withContext(Dispatchers.IO) {
      remote.updateRoomInfo(
        appKey,
        authorization,
        roomUuid,
        UpdateRoomInfoRequest(ext = roomExt)
      )
    }

  /**
   * The role map is nested under a single key, so {"u1": "host"} is sent as {"userRoleMap": {"u1":
   * "host"}}.
   */
  override suspend fun changeMembersRole(
    roomUuid: String,
    userRoleMap: Map<String, String>
  ): NEResult<Unit> =
    withContext(Dispatchers.IO) {
      remote.changeMembersRole(
        appKey,
        authorization,
        roomUuid,
        mapOf("userRoleMap" to userRoleMap)
      )
    }

  override suspend fun changeMemberInfo(
    roomUuid: String,
    targetUserUuid: String,
    name: String?,
    role: String?,
    ext: String?
  ): NEResult<Unit> =
    withContext(Dispatchers.IO) {
      remote.changeMemberInfo(
        appKey,
        authorization,
        roomUuid,
        targetUserUuid,
        ChangeMemberInfoRequest(name, role, ext)
      )
    }

  override suspend fun enableRoomBlacklist(roomUuid: String, enable: Boolean): NEResult<Unit> =
    withContext(Dispatchers.IO) { remote.enableRoomBlacklist(appKey, authorization, roomUuid, enable) }

  /**
   * Adding to and removing from the blacklist share BlockMemberRequest, built with notifyExt first
   * and userUuid second. The choice between blockMember and unblockMember decides the direction.
   */
  override suspend fun addToBlacklist(
    roomUuid: String,
    userUuid: String,
    notifyExt: String?
  ): NEResult<Unit> =
    withContext(Dispatchers.IO) {
      remote.blockMember(appKey, authorization, roomUuid, BlockMemberRequest(notifyExt, userUuid))
    }

  override suspend fun removeFromBlacklist(
    roomUuid: String,
    userUuid: String,
    notifyExt: String?
  ): NEResult<Unit> =
    withContext(Dispatchers.IO) {
      remote.unblockMember(appKey, authorization, roomUuid, BlockMemberRequest(notifyExt, userUuid))
    }

  /**
   * pageNum and pageSize are packed into a map before the switch to IO. No range check happens
   * here, so page values reach the server exactly as given.
   */
  override suspend fun getBlacklist(
    roomUuid: String,
    pageNum: Int,
    pageSize: Int
  ): NEResult<BlacklistMemberResult> {
    val param = mapOf("pageNum" to pageNum, "pageSize" to pageSize)
    return withContext(Dispatchers.IO) {
      remote.getBlacklist(appKey, authorization, roomUuid, param)
    }
  }

  override suspend fun getRoomCloudRecordList(roomArchiveId: String): NEResult<RoomRecordResult> =
    withContext(Dispatchers.IO) {
      remote.getRoomCloudRecordList(appKey, authorization, roomArchiveId)
    }

  override suspend fun fetchRoomTemplate(roomId: String): NEResult<RoomTemplateResult> =
    withContext(Dispatchers.IO) { remote.fetchRoomTemplate(appKey, authorization, roomId) }

  override suspend fun fetchRoomSnapshot(roomUuid: String): NEResult<RoomSnapshotResult> =
    withContext(Dispatchers.IO) { remote.fetchRoomSnapshot(appKey, authorization, roomUuid) }

  /**
   * authorization is the last argument here instead of the second, following this remote method's
   * parameter order.
   */
  override suspend fun fetchRoomSnapshotIncremental(
    roomUuid: String,
    nextSequence: Int,
    trigger: Int
  ): NEResult<RoomEventsOrSnapshotResult> =
    withContext(Dispatchers.IO) {
      remote.fetchRoomSnapshotIncremental(
        appKey,
        roomUuid,
        nextSequence,
        trigger,
        authorization
      )
    }

  override suspend fun fetchChatroomHistoryMessages(
    roomArchiveId: String,
    limit: Int,
    timeTag: Long,
    isAsc: Boolean
  ): NEResult<RoomMessagesResult> =
    withContext(Dispatchers.IO) {
      remote.fetchHistoryMessages(
        appKey,
        authorization,
        roomArchiveId,
        limit,
        timeTag,
        isAsc
      )
    }

  /**
   * The remote result is rebuilt from only its code and msg, so any payload it carried is dropped
   * and the caller gets an NEResult<Unit>.
   */
  override suspend fun updateCloudRecordState(roomUuid: String, recordState: String): NEResult<Unit> =
    withContext(Dispatchers.IO) {
      remote.updateCloudRecordState(appKey, authorization, roomUuid, recordState)
        .let { NEResult(it.code, msg = it.msg) }
    }
}

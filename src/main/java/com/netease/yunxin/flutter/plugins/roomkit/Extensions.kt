/*
 * Converts room kit SDK objects into Pigeon messages for the Flutter side, each by filling a
 * Pigeon builder from the object's getters and calling build. mapToRoomSnapshot nests the member,
 * role and waiting-room mappers, and mapToRoomMessage branches on the chat message subclass into
 * buildMessageAttachment or buildNotification. Recordings map their file list element by element
 * through mapToRecordFileInfo. The functions hold no state, so they can be called in any order and
 * each call builds new Pigeon objects.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon
import com.netease.yunxin.kit.roomkit.api.NERoleParams
import com.netease.yunxin.kit.roomkit.api.NERoomChatCustomMessage
import com.netease.yunxin.kit.roomkit.api.NERoomChatEventType
import com.netease.yunxin.kit.roomkit.api.NERoomChatFileMessage
import com.netease.yunxin.kit.roomkit.api.NERoomChatImageMessage
import com.netease.yunxin.kit.roomkit.api.NERoomChatMessage
import com.netease.yunxin.kit.roomkit.api.NERoomChatNotificationMessage
import com.netease.yunxin.kit.roomkit.api.NERoomChatTextMessage
import com.netease.yunxin.kit.roomkit.api.NERoomContext
import com.netease.yunxin.kit.roomkit.api.NERoomEndReason
import com.netease.yunxin.kit.roomkit.api.NERoomMember
import com.netease.yunxin.kit.roomkit.api.NERoomRole
import com.netease.yunxin.kit.roomkit.api.model.NEChatroomType
import com.netease.yunxin.kit.roomkit.api.model.NERecordFileInfo
import com.netease.yunxin.kit.roomkit.api.model.NERoomRecord
import com.netease.yunxin.kit.roomkit.api.service.NERoomSessionMessage
import com.netease.yunxin.kit.roomkit.api.waitingroom.NEWaitingRoomInfo
import com.netease.yunxin.kit.roomkit.api.waitingroom.NEWaitingRoomMember

/**
 * Captures the room's current state in one call; cloud-record support is always reported as false
 * here, whatever the room offers.
 */
internal fun NERoomContext.mapToRoomSnapshot(): Pigeon.RoomSnapshot = Pigeon.RoomSnapshot.Builder()
  .setRoomUuid(roomUuid)
  .setRoomName(roomName)
  .setPassword(password)
  .setMaxMembers(maxMembers.toLong())
  .setRtcStartTime(rtcStartTime)
  .setIsRoomLocked(isRoomLocked())
  .setProperties(getRoomProperties())
  .setLocalMember(localMember.mapToRoomMember())
  .setRemoteMembers(
    run {
      // Remote members include those still being invited via SIP or app
      val list = mutableListOf<NERoomMember>().apply {
        // Lists are appended in order (remote, then SIP-inviting, then app-inviting) with no
        // deduplication, so a member present in two lists is sent twice.
        addAll(remoteMembers)
        addAll(inSIPInvitingMembers)
        addAll(inAppInvitingMembers)
      }
      list.map { it.mapToRoomMember() }
    }
  )
  .setIsChatroomSupported(chatController.isSupported)
  .setIsRtcSupported(rtcController.isSupported)
  .setIsWhiteboardSupported(whiteboardController.isSupported)
  .setIsLiveSupported(liveController.isSupported)
  .setIsSeatSupported(seatController.isSupported)
  .setIsCloudRecordSupported(false)
  .setSipCid(sipCid)
  .setRemainingSeconds(remainingSeconds)
  .setIsCloudRecording(isCloudRecording())
  .setIsBlacklistEnabled(isRoomBlackListEnabled())
  .setIsWaitingRoomSupported(waitingRoomController.isSupported)
  .setIsInWaitingRoom(isInWaitingRoom())
  .setIsSipOutboundSupported(sipController.isSupported)
  .setIsAppInviteSupported(appInviteController.isSupported)
  .setIsAnnotationSupported(annotationController.isSupported)
  .setWaitingRoomInfo(waitingRoomController.waitingRoomInfo.mapToWaitingRoomInfo())
  .build()

internal fun NERoomMember.mapToRoomMember(): Pigeon.RoomMember = Pigeon.RoomMember.Builder()
  .setUuid(uuid)
  .setName(name)
  .setAvatar(avatar)
  .setRole(role.mapToRoomRole())
  .setIsAudioOn(isAudioOn)
  .setIsAudioConnected(isAudioConnected)
  .setIsVideoOn(isVideoOn)
  .setIsInChatroom(isInChatroom)
  .setIsInRtcChannel(isInRtcChannel)
  .setIsSharingScreen(isSharingScreen)
  .setIsSharingSystemAudio(isSharingSystemAudio)
  .setIsSharingWhiteboard(isSharingWhiteboard)
  .setProperties(properties)
  .setClientType(clientType.name)
  .setIsInSipInviting(isInSIPInviting)
  .setIsInAppInviting(isInAppInviting)
  .setInviteState(inviteState.rawValue.toLong())
  .build()

/**
 * A role without params sends null params rather than an empty group.
 */
internal fun NERoomRole.mapToRoomRole(): Pigeon.RoomRole = Pigeon.RoomRole.Builder()
  .setHide(hide)
  .setLimit(limit.toLong())
  .setName(name)
  .setParams(params?.let { it.mapToRoleParams() })
  .build()

/**
 * Audio, video and screen are each optional: a null group on the SDK side is passed to Flutter as
 * null, and only present groups are built.
 */
internal fun NERoleParams.mapToRoleParams(): Pigeon.RoleParams = Pigeon.RoleParams
  .Builder()
  .setAudio(
    audio?.let {
      Pigeon.RoleAudioParams
        .Builder()
        .setProfile(audio!!.profile)
        .setScenario(audio!!.scenario)
        .build()
    }
  )
  .setVideo(
    video?.let {
      Pigeon.RoleVideoParams
        .Builder()
        .setWidth(video!!.width.toLong())
        .setHeight(video!!.height.toLong())
        .setFps(video!!.fps.toLong())
        .build()
    }
  )
  .setScreen(
    screen?.let {
      Pigeon.RoleScreenParams
        .Builder()
        .setVideoProfile(screen!!.videoProfile)
        .setFps(screen!!.fps.toLong())
        .build()
    }
  )
  .build()

internal fun NERoomSessionMessage.mapToRoomCustomSessionMessage(): Pigeon.CustomSessionMessage =
  Pigeon.CustomSessionMessage.Builder()
    .setSessionId(sessionId)
    .setMessageId(messageId)
    .setSessionType(sessionType.value.toLong())
    .setData(data)
    .setTime(time)
    .build()

internal fun NEWaitingRoomMember.mapToWaitingRoomMember(): Pigeon.WaitingRoomMember = Pigeon.WaitingRoomMember.Builder()
  .setUuid(uuid)
  .setName(name)
  .setAvatar(avatar)
  .setJoinTime(joinTime)
  .setStatus(status.toLong())
  .build()

internal fun NEWaitingRoomInfo.mapToWaitingRoomInfo(): Pigeon.WaitingRoomInfo = Pigeon.WaitingRoomInfo.Builder()
  .setMemberCount(memberCount.toLong())
  .setIsEnabledOnEntry(isEnabledOnEntry)
  .setBackgroundImageUrl(backgroundImageUrl)
  .build()

/**
 * The type is first set to the enum name; the subclass branch below overwrites it for known
 * subclasses, so only unrecognised subclasses keep the enum name.
 */
internal fun NERoomChatMessage.mapToRoomMessage(): Pigeon.RoomMessage = Pigeon.RoomMessage.Builder()
  .setUuid(messageUuid)
  .setType(messageType.name)
  .setToAccounts(toUserUuidList)
  .setFromAccount(fromUserUuid)
  .setFromNick(fromNick)
  .setFromAvatar(fromAvatar)
  .setTime(time)
  .apply {
    // Chatroom types other than these two leave the field unset.
    when (chatroomType) {
      NEChatroomType.COMMON -> setChatroomType(Pigeon.ChatroomType.COMMON)
      NEChatroomType.WAITING_ROOM -> setChatroomType(Pigeon.ChatroomType.WAITING_ROOM)
      else -> {}
    }

    // Image is checked before file because an image message is also a file message
    // (buildMessageAttachment takes a file message and tests for an image), so swapping them would
    // label images "file".
    when (val message = this@mapToRoomMessage) {
      is NERoomChatTextMessage -> setType("text").setContent(message.text)
      is NERoomChatCustomMessage -> setType("custom").setContent(message.attachStr)
      is NERoomChatImageMessage -> setType("image").setAttachment(buildMessageAttachment(message))
      is NERoomChatFileMessage -> setType("file").setAttachment(buildMessageAttachment(message))
      is NERoomChatNotificationMessage -> setType("notification")
        .setEventType(message.eventType.type.toLong())
        .setRecallMessageId(message.recalledMessageId)
        .setOperatorAccount(message.operateBy?.uuid)
        .setNotification(buildNotification(message))

      else -> {}
    }
  }
  .build()

internal fun buildMessageAttachment(msg: NERoomChatFileMessage): Pigeon.RoomMessageAttachment = Pigeon.RoomMessageAttachment
  .Builder()
  .setDisplayName(msg.displayName)
  .setExtension(msg.extension)
  .setPath(msg.path)
  .setThumbPath(msg.thumbPath)
  .setMd5(msg.md5)
  .setUrl(msg.url)
  .setSize(msg.size)
  .apply {
    // Only images carry dimensions, so file attachments leave width and height unset.
    if (msg is NERoomChatImageMessage) {
      setWidth(msg.width.toLong())
      setHeight(msg.height.toLong())
    }
  }
  .build()

internal fun buildNotification(msg: NERoomChatNotificationMessage): Pigeon.RoomNotification = Pigeon.RoomNotification
  .Builder()
  .apply {
    // Any event type not listed, like UNDEFINED, is sent as "undefined", so Flutter always gets a
    // string.
    when (msg.eventType) {
      NERoomChatEventType.ENTER -> setEventType("enter")
      NERoomChatEventType.EXIT -> setEventType("exit")
      NERoomChatEventType.RECALL -> setEventType("recall")
      NERoomChatEventType.UNDEFINED -> setEventType("undefined")
      else -> setEventType("undefined")
    }

    // Null members leave the field unset, while an empty list is sent as an empty list.
    msg.members?.let {
      setMembers(it.map { member -> member.mapToRoomMember() })
    }

    msg.operateBy?.let {
      setOperateBy(it.mapToRoomMember())
    }
  }
  .build()

/**
 * The when has no else branch, so adding a value to NERoomEndReason makes this fail to compile
 * until it gets a string; several strings differ from the enum names, e.g. KICK_BY_SELF becomes
 * "selfKick".
 */
internal fun stringifyRoomEndReason(reason: NERoomEndReason) = when (reason) {
  NERoomEndReason.LEAVE_BY_SELF -> "leaveBySelf"
  NERoomEndReason.SYNC_DATA_ERROR -> "syncDataError"
  NERoomEndReason.KICK_OUT -> "kickOut"
  NERoomEndReason.KICK_BY_SELF -> "selfKick"
  NERoomEndReason.CLOSE_BY_MEMBER -> "closeByMember"
  NERoomEndReason.END_OF_LIFE -> "endOfLife"
  NERoomEndReason.ALL_MEMBERS_OUT -> "allMemberOut"
  NERoomEndReason.CLOSE_BY_BACKEND -> "closeByBackend"
  NERoomEndReason.LOGIN_STATE_ERROR -> "loginStateError"
  NERoomEndReason.END_OF_RTC -> "endOfRtc"
  NERoomEndReason.UNKNOWN -> "unknown"
}

/**
 * File infos keep the SDK list order, so piece order seen by Flutter matches infoList.
 */
internal fun NERoomRecord.mapToRecord(): Pigeon.RoomRecord =
  Pigeon.RoomRecord.Builder()
    .setRecordId(recordId)
    .setRecordStartTime(recordStartTime)
    .setRecordEndTime(recordEndTime)
    .setInfoList(infoList.map { it.mapToRecordFileInfo() })
    .build()

/**
 * pieceIndex is widened to Long; the other fields pass through unchanged.
 */
internal fun NERecordFileInfo.mapToRecordFileInfo(): Pigeon.RecordFileInfo =
  Pigeon.RecordFileInfo.Builder()
    .setFilename(filename)
    .setMd5(md5)
    .setMix(mix)
    .setNickname(nickname)
    .setVid(vid)
    .setPieceIndex(pieceIndex.toLong())
    .setSize(size)
    .setUrl(url)
    .setUserUuid(userUuid)
    .setType(type)
    .build()

/*
 * Forwards room events from the roomkit SDK to the Flutter side through the Pigeon RoomEventSink.
 * Each override of NERoomListenerAdapter builds a Pigeon event object stamped with the roomUuid
 * given at construction, widens Int and enum values to Long, and calls the matching sink method
 * with one shared reply that ignores the result. When eventSink is null, the safe calls make every
 * forwarding method do nothing. The whiteboard file chooser is the one path where data comes back:
 * the Dart reply becomes a Uri array handed to the SDK callback.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import android.net.Uri
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.AppInviteStateEvent
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.CommonEvent
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.LocalVolumeEvent
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.MemberAnnotationEvent
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.MemberAudioConnectStateChangedEvent
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.MemberNameChangeEvent
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.MemberRoleChangeEvent
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.MemberToggleEvent
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.MemberVolumeInfo
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.MembersEvent
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.PropertyEvent
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.RoomBlacklistStateEvent
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.RoomCaptionMessage
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.RoomCaptionMessageEvent
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.RoomEventSink
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.RoomEventSink.Reply
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.RoomMaxMembersChangeEvent
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.RoomMessageEvent
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.RoomToggleEvent
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.RtcVirtualBackgroundSourceEvent
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.RtcVolumeEvent
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.SipInviteStateEvent
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.WhiteboardShareStateChangeEvent
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.WhiteboardShowFileChooserTypeEvent
import com.netease.yunxin.kit.roomkit.api.NERoomCaptionMessage
import com.netease.yunxin.kit.roomkit.api.NERoomChatMessage
import com.netease.yunxin.kit.roomkit.api.NERoomEndReason
import com.netease.yunxin.kit.roomkit.api.NERoomListenerAdapter
import com.netease.yunxin.kit.roomkit.api.NERoomLiveState
import com.netease.yunxin.kit.roomkit.api.NERoomMember
import com.netease.yunxin.kit.roomkit.api.NERoomRole
import com.netease.yunxin.kit.roomkit.api.NEValueCallback
import com.netease.yunxin.kit.roomkit.api.model.NEAudioOutputDevice
import com.netease.yunxin.kit.roomkit.api.model.NEMemberVolumeInfo
import com.netease.yunxin.kit.roomkit.api.model.NERoomCloudRecordState
import com.netease.yunxin.kit.roomkit.api.model.NERoomConnectType
import java.io.File

/**
 * One instance serves one room: roomUuid is copied into every outgoing event so the receiver can
 * tell which room it came from. eventSink may be null, in which case events are dropped silently.
 */
class RoomListenerPlatform(
  private val roomUuid: String,
  private val eventSink: RoomEventSink?
) : NERoomListenerAdapter() {

  /**
   * A single no-op reply shared by every fire-and-forget call, so whatever the Dart side
   * acknowledges is never observed here.
   */
  private val reply: Reply<Void> = Reply<Void> { }

  /**
   * Pigeon carries integers as Long, so the effect id is widened into the generic arg1 slot.
   */
  override fun onAudioEffectFinished(effectId: Int) {
    eventSink?.onRtcAudioEffectFinished(
      CommonEvent.Builder().setRoomUuid(roomUuid).setArg1(effectId.toLong()).build(),
      reply
    )
  }

  /**
   * The reason code travels alone in arg1, with arg2 and sArg1 left unset.
   */
  override fun onAudioMixingStateChanged(reason: Int) {
    eventSink?.onAudioMixingStateChanged(
      CommonEvent.Builder().setRoomUuid(roomUuid).setArg1(reason.toLong()).build(),
      reply
    )
  }

  override fun onCaptionStateChanged(state: Int, code: Int, message: String?) {
    // CommonEvent's arg1, arg2 and sArg1 are generic slots whose meaning depends on the sink
    // method. Here arg1 and arg2 are the state and the code and sArg1 is the message, which may be
    // null.
    eventSink?.onCaptionStateChanged(
      CommonEvent.Builder().setRoomUuid(roomUuid).setArg1(state.toLong()).setArg2(code.toLong())
        .setSArg1(message).build(), reply
    )
  }

  /**
   * Unlike most CommonEvent uses, sArg1 holds the message uuid. loaded and total are already Long,
   * so they go into arg1 and arg2 without conversion.
   */
  override fun onChatroomMessageAttachmentProgress(messageUuid: String, loaded: Long, total: Long) {
    eventSink?.onChatroomMessageAttachmentProgress(
      CommonEvent.Builder().setRoomUuid(roomUuid).setSArg1(messageUuid).setArg1(loaded).setArg2(total)
        .build(), reply
    )
  }

  /**
   * The invited member is sent as a full mapped member, and the operator too when present. A null
   * operator leaves operateBy null rather than failing.
   */
  override fun onMemberAppInviteStateChanged(
    member: NERoomMember,
    memberOperate: NERoomMember?
  ) {
    eventSink?.onMemberAppInviteStateChanged(
      AppInviteStateEvent.Builder().setRoomUuid(roomUuid)
        .setOperateBy(memberOperate?.mapToRoomMember())
        .setMember(member.mapToRoomMember()).build(), reply
    )
  }

  /**
   * Only the member's uuid is sent, not the mapped member object.
   */
  override fun onMemberAudioConnectStateChanged(
    member: NERoomMember,
    audioConnected: Boolean
  ) {
    eventSink?.onMemberAudioConnectStateChanged(
      MemberAudioConnectStateChangedEvent.Builder()
        .setRoomUuid(roomUuid).setUserUuid(member.uuid).setIsAudioConnected(audioConnected).build(),
      reply
    )
  }

  /**
   * The SDK reports mute while the event carries isOn, so the flag is inverted: mute = true
   * arrives as isOn = false.
   */
  override fun onMemberAudioMuteChanged(
    member: NERoomMember,
    mute: Boolean,
    memberOperate: NERoomMember?
  ) {
    eventSink?.onMemberAudioMuteChanged(
      MemberToggleEvent.Builder().setRoomUuid(roomUuid).setOperateUuid(memberOperate?.uuid)
        .setUserUuid(member.uuid).setIsOn(!mute).build(), reply
    )
  }

  /**
   * Chatroom joins send only uuids through setUuids. Room joins instead send full member objects
   * through setMembers, so the receiver must read the field that matches the sink method.
   */
  override fun onMemberJoinChatroom(members: List<NERoomMember>) {
    eventSink?.onMemberJoinChatroom(
      MembersEvent.Builder().setRoomUuid(roomUuid)
        .setUuids(members.map { it.uuid }).build(), reply
    )
  }

  /**
   * This is the one MembersEvent filled with setMembers. The matching room-leave event carries
   * only uuids.
   */
  override fun onMemberJoinRoom(members: List<NERoomMember>) {
    eventSink?.onMemberJoinRoom(
      MembersEvent.Builder().setRoomUuid(roomUuid)
        .setMembers(members.map { it.mapToRoomMember() }).build(), reply
    )
  }

  /**
   * The member's RTC channel join is reported with uuids only, like the chatroom join.
   */
  override fun onMemberJoinRtcChannel(members: List<NERoomMember>) {
    eventSink?.onMemberJoinRtcChannel(
      MembersEvent.Builder().setRoomUuid(roomUuid).setUuids(members.map { it.uuid }).build(),
      reply
    )
  }

  override fun onMemberLeaveChatroom(members: List<NERoomMember>) {
    eventSink?.onMemberLeaveChatroom(
      MembersEvent.Builder().setRoomUuid(roomUuid).setUuids(members.map { it.uuid }).build(),
      reply
    )
  }

  /**
   * Leaving the room sends uuids only, unlike the full members sent on joining it.
   */
  override fun onMemberLeaveRoom(members: List<NERoomMember>) {
    eventSink?.onMemberLeaveRoom(
      MembersEvent.Builder().setRoomUuid(roomUuid).setUuids(members.map { it.uuid }).build(),
      reply
    )
  }

  override fun onMemberLeaveRtcChannel(members: List<NERoomMember>) {
    eventSink?.onMemberLeaveRtcChannel(
      MembersEvent.Builder().setRoomUuid(roomUuid).setUuids(members.map { it.uuid }).build(),
      reply
    )
  }

  /**
   * The renamed member is identified by uuid alone, while the operator, when present, is sent as a
   * full mapped member.
   */
  override fun onMemberNameChanged(
    member: NERoomMember,
    name: String,
    memberOperate: NERoomMember?
  ) {
    eventSink?.onMemberNameChanged(
      MemberNameChangeEvent.Builder().setRoomUuid(roomUuid)
        .setMember(member.uuid).setName(name)
        .setOperateBy(memberOperate?.mapToRoomMember()).build(), reply
    )
  }

  /**
   * The map is forwarded as given; an empty map still produces an event.
   */
  override fun onMemberPropertiesChanged(
    member: NERoomMember,
    properties: Map<String, String>
  ) {
    eventSink?.onMemberPropertiesChanged(
      PropertyEvent.Builder().setRoomUuid(roomUuid).setUserUuid(member.uuid)
        .setProperties(properties)
        .build(), reply
    )
  }

  /**
   * Deletions use the same PropertyEvent shape as changes. Only the sink method tells the receiver
   * which one happened.
   */
  override fun onMemberPropertiesDeleted(
    member: NERoomMember,
    properties: Map<String, String>
  ) {
    eventSink?.onMemberPropertiesDeleted(
      PropertyEvent.Builder().setRoomUuid(roomUuid).setUserUuid(member.uuid)
        .setProperties(properties)
        .build(), reply
    )
  }

  /**
   * oldRole is not forwarded; the event carries only the mapped new role and the member uuid.
   */
  override fun onMemberRoleChanged(
    member: NERoomMember,
    oldRole: NERoomRole,
    newRole: NERoomRole
  ) {
    eventSink?.onMemberRoleChanged(
      MemberRoleChangeEvent.Builder().setRoomUuid(roomUuid).setRole(newRole.mapToRoomRole())
        .setUserUuid(member.uuid).build(), reply
    )
  }

  /**
   * Built the same way as the app-invite event: both the member and the operator are mapped in
   * full.
   */
  override fun onMemberSIPInviteStateChanged(
    member: NERoomMember,
    memberOperate: NERoomMember?
  ) {
    eventSink?.onMemberSipInviteStateChanged(
      SipInviteStateEvent.Builder().setRoomUuid(roomUuid)
        .setOperateBy(memberOperate?.mapToRoomMember()).setMember(member.mapToRoomMember()).build(),
      reply
    )
  }

  /**
   * active goes straight into isOn, with no inversion, unlike the mute handlers.
   */
  override fun onMemberScreenShareStateChanged(
    member: NERoomMember,
    active: Boolean,
    memberOperate: NERoomMember?
  ) {
    eventSink?.onMemberScreenShareStateChanged(
      MemberToggleEvent.Builder().setRoomUuid(roomUuid).setUserUuid(member.uuid)
        .setOperateUuid(memberOperate?.uuid).setIsOn(active).build(), reply
    )
  }

  override fun onMemberSystemAudioShareStateChanged(
    member: NERoomMember,
    active: Boolean,
    memberOperate: NERoomMember?
  ) {
    eventSink?.onMemberSystemAudioShareStateChanged(
      MemberToggleEvent.Builder().setRoomUuid(roomUuid).setUserUuid(member.uuid)
        .setOperateUuid(memberOperate?.uuid).setIsOn(active).build(), reply
    )
  }

  /**
   * Inverted like the audio mute handler: mute = false is sent as isOn = true.
   */
  override fun onMemberVideoMuteChanged(
    member: NERoomMember,
    mute: Boolean,
    memberOperate: NERoomMember?
  ) {
    eventSink?.onMemberVideoMuteChanged(
      MemberToggleEvent.Builder().setRoomUuid(roomUuid).setUserUuid(member.uuid)
        .setOperateUuid(memberOperate?.uuid).setIsOn(!mute).build(), reply
    )
  }

  /**
   * Both the member and the operator are sent as full mapped members, unlike the other share
   * toggles, which send uuids.
   */
  override fun onMemberWhiteboardStateChanged(
    member: NERoomMember,
    active: Boolean,
    memberOperate: NERoomMember?
  ) {
    eventSink?.onMemberWhiteboardShareStateChanged(
      WhiteboardShareStateChangeEvent.Builder().setRoomUuid(roomUuid)
        .setMember(member.mapToRoomMember()).setOperateBy(memberOperate?.mapToRoomMember())
        .setIsOn(active).build(), reply
    )
  }

  /**
   * Each SDK caption is copied field by field into a Pigeon RoomCaptionMessage. The channel may be
   * null.
   */
  override fun onReceiveCaptionMessages(
    channel: String?,
    messages: List<NERoomCaptionMessage>
  ) {
    eventSink?.onReceiveCaptionMessages(
      RoomCaptionMessageEvent.Builder().setRoomUuid(roomUuid).setChannel(channel).setMessages(
        messages.map {
          // The translation language is sent as its enum ordinal, so the receiver's numbering
          // follows the SDK enum's declaration order. For example, the first declared constant
          // arrives as 0.
          RoomCaptionMessage.Builder().setFromUserUuid(it.fromUserUuid).setTimestamp(it.timestamp)
            .setIsFinal(it.isFinal).setContent(it.content)
            .setTranslationContent(it.translationContent)
            .setTranslationLanguage(it.translationLanguage.ordinal.toLong()).build()
        }
      ).build(), reply
    )
  }

  /**
   * Each chat message is converted with mapToRoomMessage; an empty list yields an event with no
   * messages.
   */
  override fun onReceiveChatroomMessages(messages: List<NERoomChatMessage>) {
    eventSink?.onReceiveChatroomMessages(
      RoomMessageEvent.Builder().setRoomUuid(roomUuid).setMessages(
        messages.map { it.mapToRoomMessage() }
      ).build(), reply
    )
  }

  /**
   * Annotation enabling is room-wide, so no target member is sent, only the operator uuid when
   * there is one.
   */
  override fun onRoomAnnotationEnableChanged(
    enable: Boolean,
    memberOperate: NERoomMember?
  ) {
    eventSink?.onRoomAnnotationEnableChanged(
      MemberAnnotationEvent.Builder().setRoomUuid(roomUuid)
        .setOperateUuid(memberOperate?.uuid).setEnabled(enable).build(), reply
    )
  }

  /**
   * The sink's field name setEnEnable is used as it stands to carry the flag.
   */
  override fun onRoomBlacklistStateChanged(enable: Boolean) {
    eventSink?.onRoomBlacklistStateChanged(
      RoomBlacklistStateEvent.Builder().setRoomUuid(roomUuid)
        .setEnEnable(enable).build(), reply
    )
  }

  /**
   * This sink method takes positional arguments instead of an event object. The state is sent as
   * its enum ordinal.
   */
  override fun onRoomCloudRecordStateChanged(
    state: NERoomCloudRecordState,
    memberOperate: NERoomMember?
  ) {
    eventSink?.onRoomCloudRecordStateChanged(
      roomUuid, state.ordinal.toLong(), memberOperate?.uuid, reply
    )
  }

  /**
   * The connect type is sent as its enum ordinal, so its numbering depends on the SDK's
   * declaration order.
   */
  override fun onRoomConnectStateChanged(state: NERoomConnectType) {
    eventSink?.onRoomConnectStateChanged(
      roomUuid, state.ordinal.toLong(), reply
    )
  }

  /**
   * The end reason is sent as the string produced by stringifyRoomEndReason rather than as a
   * number.
   */
  override fun onRoomEnded(reason: NERoomEndReason) {
    eventSink?.onRoomEnd(roomUuid, stringifyRoomEndReason(reason), reply)
  }

  /**
   * The live state's own value field is sent here, not its ordinal as other enums in this class
   * are.
   */
  override fun onRoomLiveStateChanged(liveState: NERoomLiveState) {
    eventSink?.onRoomLiveStateChanged(
      CommonEvent.Builder().setRoomUuid(roomUuid).setArg1(liveState.value.toLong()).build(),
      reply
    )
  }

  override fun onRoomLockStateChanged(lock: Boolean) {
    eventSink?.onRoomLockStateChanged(
      RoomToggleEvent.Builder().setRoomUuid(roomUuid).setIsOn(lock).build(), reply
    )
  }

  override fun onRoomMaxMembersChanged(memberMax: Int) {
    eventSink?.onRoomMaxMembersChanged(
      RoomMaxMembersChangeEvent.Builder().setRoomUuid(roomUuid).setMaxMembers(memberMax.toLong())
        .build(), reply
    )
  }

  override fun onRoomPropertiesChanged(properties: Map<String, String>) {
    eventSink?.onRoomPropertiesChanged(
      PropertyEvent.Builder().setRoomUuid(roomUuid).setProperties(properties).build(), reply
    )
  }

  override fun onRoomPropertiesDeleted(properties: Map<String, String>) {
    eventSink?.onRoomPropertiesDeleted(
      PropertyEvent.Builder().setRoomUuid(roomUuid).setProperties(properties).build(), reply
    )
  }

  /**
   * remainingSeconds is already Long and is passed directly as a positional argument.
   */
  override fun onRoomRemainingSecondsRenewed(remainingSeconds: Long) {
    eventSink?.onRoomRemainingSecondsRenewed(roomUuid, remainingSeconds, reply)
  }

  /**
   * The output device is sent as its enum ordinal in arg1.
   */
  override fun onRtcAudioOutputDeviceChanged(device: NEAudioOutputDevice) {
    eventSink?.onRtcAudioOutputDeviceChanged(
      CommonEvent.Builder().setRoomUuid(roomUuid).setArg1(device.ordinal.toLong()).build(),
      reply
    )
  }

  /**
   * A nullable channel name goes into sArg1, and the disconnect reason goes into arg1.
   */
  override fun onRtcChannelDisconnect(channel: String?, reason: Int) {
    eventSink?.onRtcChannelDisconnect(
      CommonEvent.Builder().setRoomUuid(roomUuid).setSArg1(channel).setArg1(reason.toLong()).build(),
      reply
    )
  }

  /**
   * Same layout as the disconnect event, with the error code in arg1.
   */
  override fun onRtcChannelError(channel: String?, errCode: Int) {
    eventSink?.onRtcChannelError(
      CommonEvent.Builder().setRoomUuid(roomUuid).setSArg1(channel).setArg1(errCode.toLong())
        .build(), reply
    )
  }

  /**
   * isVadStart is carried in the enableVad field. The sink method name is used exactly as
   * declared.
   */
  override fun onRtcLocalAudioVolumeIndication(
    channel: String?,
    volume: Int,
    isVadStart: Boolean
  ) {
    eventSink?.onLocalAudioVolumeIndicationwithVad(
      LocalVolumeEvent.Builder().setRoomUuid(roomUuid).setVolume(volume.toLong())
        .setChannel(channel).setEnableVad(isVadStart)
        .build(), reply
    )
  }

  /**
   * SEI messages are not forwarded; this override does nothing.
   */
  override fun onRtcRecvSEIMsg(uuid: String, seiMsg: String) {
  }

  /**
   * totalVolume is sent even when speakers is empty, in which case volumes is an empty list.
   */
  override fun onRtcRemoteAudioVolumeIndication(
    channel: String?,
    speakers: List<NEMemberVolumeInfo>,
    totalVolume: Int
  ) {
    eventSink?.onRtcAudioVolumeIndication(
      RtcVolumeEvent.Builder().setRoomUuid(roomUuid).setChannel(channel)
        .setTotalVolume(totalVolume.toLong()).setVolumes(
          speakers.map {
            // Each speaker's volume is widened to Long alongside its user uuid.
            MemberVolumeInfo.Builder().setUserUuid(it.userUuid).setVolume(it.volume.toLong())
              .build()
          }
        ).build(), reply
    )
  }

  /**
   * The reason code is widened to Long next to the enabled flag.
   */
  override fun onRtcVirtualBackgroundSourceEnabled(
    enabled: Boolean,
    reason: Int
  ) {
    eventSink?.onRtcVirtualBackgroundSourceEnabled(
      RtcVirtualBackgroundSourceEvent.Builder().setRoomUuid(roomUuid)
        .setEnabled(enabled)
        .setReason(reason.toLong()).build(), reply
    )
  }

  /**
   * The error code goes into arg1 and the message into sArg1.
   */
  override fun onWhiteboardError(errorCode: Int, msg: String) {
    eventSink?.onWhiteboardError(
      CommonEvent.Builder().setRoomUuid(roomUuid).setArg1(errorCode.toLong()).setSArg1(msg)
        .build(), reply
    )
  }

  /**
   * This is the only handler that reads a reply from Dart. If eventSink is null, the SDK callback
   * is never invoked.
   */
  override fun onWhiteboardShowFileChooser(
    types: Array<String>,
    callback: NEValueCallback<Array<Uri>>
  ) {
    eventSink?.onWhiteboardShowFileChooser(
      WhiteboardShowFileChooserTypeEvent.Builder().setRoomUuid(roomUuid).setTypes(types.toList())
        .build()
    ) {
      callback.onReceiveValue(it?.let { _ -> arrayOf(Uri.fromFile(File(it))) })
    }
  }
}

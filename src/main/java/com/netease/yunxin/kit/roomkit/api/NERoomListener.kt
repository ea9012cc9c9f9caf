package com.netease.yunxin.kit.roomkit.api

import android.net.Uri
import com.netease.yunxin.kit.roomkit.api.model.NEAudioOutputDevice
import com.netease.yunxin.kit.roomkit.api.model.NEMemberVolumeInfo
import com.netease.yunxin.kit.roomkit.api.model.NERoomCloudRecordState
import com.netease.yunxin.kit.roomkit.api.model.NERoomConnectType
import com.netease.yunxin.kit.roomkit.api.model.NEYidunAntiSpamRes

/**
 * @英文介绍
 * Room Status Listening Callback Class.
 * @中文介绍
 * 房间回调监听
 */
interface NERoomListener : NEPreviewRoomListener {

    /**
     * @英文介绍
     * Member joins the RTC channel.
     * @param members Members who join the RTC channel.
     *
     * @中文介绍
     * 成员加入RTC频道。
     * @param members 加入RTC频道的成员。
     */
    fun onMemberJoinRtcChannel(members: List<NERoomMember>)

    /**
     * @英文介绍
     * Members leave the RTC channel.
     * @param members Members who leave the RTC channel.
     *
     * @中文介绍
     * 成员离开RTC频道。
     * @param members 离开RTC频道的成员。
     */
    fun onMemberLeaveRtcChannel(members: List<NERoomMember>)

    /**
     * @英文介绍
     * Audio device changes.
     *
     * @param audioOutputDevice Audio output device.
     *
     * @中文介绍
     * 音频输出设备改变。
     *
     * @param audioOutputDevice 音频输出设备。
     */
    fun onRtcAudioOutputDeviceChanged(audioOutputDevice: NEAudioOutputDevice)

    /**
     * @英文介绍
     * Receive in-band SEI data.
     * @param channelName RTC channel name.
     * @param sei In-band SEI data.
     * @中文介绍
     * 接收带内SEI数据。
     * @param channelName RTC频道名。
     * @param sei 带内SEI数据。
     */
    fun onRtcRecvSEIMsg(channelName: String, sei: String)

    /**
     * @英文介绍
     * The room connection status changes.
     * @param state Room status.
     * @中文介绍
     * 房间连接状态变更回调。
     * @param state 房间状态类型。
     *
     */
    fun onRoomConnectStateChanged(state: NERoomConnectType)

    /**
     * @英文介绍
     * Audio ban state of the room changed.
     * @param audioBan Audio blocking switch value.
     * @param operator Operator.
     * @中文介绍
     * 房间音频禁止状态变更回调。
     * @param audioBan  音频状态。
     * @param operator  操作者。
     */
    fun onRoomAudioBanStateChanged(audioBan: Boolean, userName: String?, operator: NERoomMember?)

    /**
     * @英文介绍
     * Video ban state of the room changed.
     * @param videoBan Video blocking switch value.
     * @param operator Operator.
     * @中文介绍
     * 房间视频禁止状态变更回调。
     * @param videoBan 视频状态。
     * @param operator  操作者。
     */
    fun onRoomVideoBanStateChanged(videoBan: Boolean, userName: String?, operator: NERoomMember?)

    /**
     * @英文介绍
     * Chat ban state of the room changed.
     * @param chatBan Chat blocking switch value.
     * @param operator Operator
     * @中文介绍
     * 房间聊天禁止状态变更回调
     * @param chatBan 聊天状态。
     * @param operator 操作者
     */
    fun onRoomChatBanStateChanged(chatBan: Boolean, userName: String?, operator: NERoomMember?)

    /**
     * @英文介绍
     * The change of Cloud recording status.
     * @param recordState Cloud recording state value.
     * @param operator Operator
     * @中文介绍
     * 云录制的状态变化，比如开启/关闭。
     * @param recordState 云录制状态。
     * @param operator 操作者
     */
    fun onRoomCloudRecordStateChanged(recordState: NERoomCloudRecordState, operator: NERoomMember?)

    /**
     * @英文介绍
     * The room annotation enable state changed.
     * @param enabled Whether annotation is enabled.
     * @param operator Operator
     * @中文介绍
     * 房间批注开启状态变化。
     * @param enabled 是否开启批注。
     * @param operator 操作者
     */
    fun onRoomAnnotationEnableChanged(enabled: Boolean, operator: NERoomMember?)

    /**
     * @英文介绍
     * The lock state of the room changed.
     * @param isLocked Whether the room is locked.
     * @中文介绍
     * 房间锁定状态变化。
     * @param isLocked 房间是否被锁定。
     */
    fun onRoomLockStateChanged(isLocked: Boolean)

    /**
     * @英文介绍
     * The remaining time of the room is renewed.
     * @param remainingSeconds Remaining seconds.
     * @中文介绍
     * 房间剩余时间续期。
     * @param remainingSeconds 剩余秒数。
     */
    fun onRoomRemainingSecondsRenewed(remainingSeconds: Long)

    /**
     * @英文介绍
     * The name of the room is changed.
     * @param roomName Room name.
     * @中文介绍
     * 房间名称改变。
     * @param roomName 房间名称。
     */
    fun onRoomNameChanged(roomName: String)

    /**
     * @英文介绍
     * Room extended information.
     * @param roomExt Room extended information.
     * @中文介绍
     * 房间扩展信息。
     * @param roomExt 房间扩展信息。
     */
    fun onRoomExtChanged(roomExt: String?)

    /**
     * @英文介绍
     * Room attribute key-value pair changed.
     * @param properties  The changed key-value pairs, including adding and updating.
     * @中文介绍
     * 房间属性键值对变更回调。
     * @param properties  包含增加和更新的变更键值对。
     */
    fun onRoomPropertiesChanged(properties: Map<String, String>)

    /**
     * @英文介绍
     * Room attribute key-value pair deleted.
     * @param properties  The set of deleted key-value pairs
     * @中文介绍
     * 房间属性键值对被删除。
     * @param properties  被删除的键值对集合
     */
    fun onRoomPropertiesDeleted(properties: Map<String, String>)

    /**
     * @英文介绍
     * The room blacklist state changed.
     * @param enable Whether the blacklist is enabled.
     * @中文介绍
     * 房间黑名单状态变化。
     * @param enable 黑名单是否开启。
     */
    fun onRoomBlacklistStateChanged(enable: Boolean)

    /**
     * @英文介绍
     * The room is ended.
     * @中文介绍
     * 房间结束。
     */
    fun onRoomEnded(reason: NERoomEndReason)

    /**
     * @英文介绍
     * Live status changes.
     * @param state Current live status.
     * @中文介绍
     * 直播状态变化。
     * @param state 当前直播状态。
     */
    fun onRoomLiveStateChanged(state: NERoomLiveState)

    // ----------------------------------------------------- Members Start

    /**
     * @英文介绍
     * Members enter the room.
     * @param members Member list.
     * @中文介绍
     * 成员进入房间。
     * @param members 进入房间的成员列表。
     */
    fun onMemberJoinRoom(members: List<NERoomMember>)

    /**
     * @英文介绍
     * Members leaving the room.
     * @param members Members which leave the room
     * @中文介绍
     * 成员离开房间。
     * @param members 离开房间的成员。
     */
    fun onMemberLeaveRoom(members: List<NERoomMember>)

    /**
     * @英文介绍
     * Members join the chat room.
     * @param members Members who have entered the chat room.
     * @中文介绍
     * 成员加入聊天室。
     * @param members 已进入聊天室的成员。
     */
    fun onMemberJoinChatroom(members: List<NERoomMember>)

    /**
     * @英文介绍
     * Members Leave the chat room.
     * @param members A list of members leaving the chat room.
     * @中文介绍
     * 成员离开聊天室。
     * @param members 离开聊天室的成员列表
     */
    fun onMemberLeaveChatroom(members: List<NERoomMember>)

    /**
     *  @英文介绍
     * Member audio connection state changed.
     * @param member Associated member.
     * @param disconnected Whether the audio is disconnected.
     *
     *  @中文介绍
     * 成员音频连接状态改变。
     * @param member 关联的成员。
     * @param disconnected 音频是否断开。
     */
    fun onMemberAudioConnectStateChanged(member: NERoomMember, disconnected: Boolean)

    /**
     * @英文介绍
     * Change the state of the member's audio.
     * @param member Related Members
     * @param mute Voice switch
     * @param operator Operator
     * @中文介绍
     * 成员发声状态改变。
     * @param member 相关成员
     * @param mute 语音开关
     * @param operator 操作者
     */
    fun onMemberAudioMuteChanged(member: NERoomMember, mute: Boolean, operator: NERoomMember?)

    /**
     * @英文介绍
     * Change the state of the member's video.
     * @param member Related Members
     * @param mute Video switch
     * @param operator Operator
     * @中文介绍
     * 成员视频状态改变。
     * @param member 相关成员
     * @param mute 视频开关
     * @param operator 操作者
     */
    fun onMemberVideoMuteChanged(member: NERoomMember, mute: Boolean, operator: NERoomMember?)

    /**
     * @英文介绍
     * The member's screen sharing state changed.
     * @param member Related Members
     * @param mute Screen sharing switch
     * @param operator Operator
     * @中文介绍
     * 成员打开/关闭屏幕共享。
     * @param member 相关成员
     * @param mute 屏幕共享开关
     * @param operator 操作者
     */
    fun onMemberScreenShareStateChanged(member: NERoomMember, mute: Boolean, operator: NERoomMember?)

    /**
     * @英文介绍
     * Member system audio sharing state changed.
     * @param member Associated member.
     * @param sharing Audio-shared switch
     * @param operator Operator
     * @中文介绍
     * 成员开启/关闭系统音频共享。
     * @param member 关联成员。
     * @param sharing 音频共享开关
     * @param operator 操作者
     */
    fun onMemberSystemAudioShareStateChanged(member: NERoomMember, sharing: Boolean, operator: NERoomMember?)

    /**
     * @英文介绍
     * Members enable or disable whiteboard.
     * @param member Associated member.
     * @param mute Whiteboard switch.
     * @param operator Operator.
     * @中文介绍
     * 成员开启/关闭白板。
     * @param member 关联成员。
     * @param mute 白板开关。
     * @param operator 操作者。
     */
    fun onMemberWhiteboardStateChanged(member: NERoomMember, mute: Boolean, operator: NERoomMember?)

    /**
     * @英文介绍
     * The member's app invite state changes.
     * @param member Associated member.
     * @param operator Operator
     * @中文介绍
     * 成员app呼叫状态改变。
     * @param member 关联成员。
     * @param operator 操作者
     */
    fun onMemberAppInviteStateChanged(member: NERoomMember, operator: NERoomMember?)

    /**
     * @英文介绍
     * The member's SIP invite state changes.
     * @param member Associated member.
     * @param operator Operator
     * @中文介绍
     * 成员SIP呼叫状态改变。
     * @param member 关联成员。
     * @param operator 操作者
     */
    fun onMemberSIPInviteStateChanged(member: NERoomMember, operator: NERoomMember?)

    /**
     * @英文介绍
     * Member ext attribute changed.
     * @param member Member object.
     * @param memberExt Members extended attribute information.
     * @中文介绍
     * 成员 ext 属性改变。
     * @param member 成员对象。
     * @param memberExt 成员扩展属性信息。
     */
    fun onMemberExtChanged(member: NERoomMember, memberExt: String?)

    /**
     * @英文介绍
     * Member attribute key-value pair changed.
     * @param member Member Object.
     * @param propertys Changed key-value pairs, including adding and updating.
     * @中文介绍
     * 成员属性键值对变更回调。
     * @param member  成员对象。
     * @param propertys 包括增加和更新改变的键值对。
     */
    fun onMemberPropertiesChanged(member: NERoomMember, propertys: Map<String, String>)

    /**
     * @英文介绍
     * Member attribute key-value pair deleted.
     * @param member Member Object.
     * @param propertys The set of deleted key-value pairs.
     * @中文介绍
     * 成员属性键值对被删除。
     * @param member  成员对象。
     * @param propertys  已删除键值对的集合。
     */
    fun onMemberPropertiesDeleted(member: NERoomMember, propertys: Map<String, String>)

    /**
     * @英文介绍
     * Member names changed.
     * @param member Member Object.
     * @param nickname The modified nickname.
     * @param operator Operator.
     * @中文介绍
     * 成员姓名更改回调。
     * @param member 成员对象。
     * @param nickname 修改的昵称。
     * @param operator  操作者。
     */
    fun onMemberNameChanged(member: NERoomMember, nickname: String, operator: NERoomMember?)

    /**
     * @英文介绍
     * Member roles changed.
     * @param member Member Objects.
     * @param oldRole Members Original Roles.
     * @param newRole New roles of members
     * @中文介绍
     * 成员角色变更回调。
     * @param member 成员对象。
     * @param oldRole 成员原角色。
     * @param newRole 成员新角色。
     */
    fun onMemberRoleChanged(member: NERoomMember, oldRole: NERoomRole, newRole: NERoomRole)

    /**
     * @英文介绍
     * Members are added to the blacklist.
     * @param accountId Members[uuid].
     * @param nickname Members' nickname.
     * @param operator  Operator.
     * @中文介绍
     * 成员被添加到黑名单。
     * @param accountId 成员[uuid]。
     * @param nickname 成员昵称。
     * @param operator  操作者。
     */
    fun onMemberAddToBlacklist(
        accountId: String,
        nickname: String?,
        operator: NERoomMember?
    )

    /**
     * @英文介绍
     * Members have been removed from the blacklist.
     * @param accountId Members[uuid].
     * @param nickname Members' nickname.
     * @param operator  Operator.
     * @中文介绍
     * 成员已被从黑名单中删除。
     * @param accountId 成员[uuid]。
     * @param nickname 成员昵称。
     * @param operator  操作者。
     */
    fun onMemberRemoveFromBlacklist(
        accountId: String,
        nickname: String?,
        operator: NERoomMember?
    )

    /**
     * @英文介绍
     * When the chat room receives chat messages.
     * @param messages List of messages received this time.
     * @中文介绍
     * 聊天室收到聊天消息。
     * @param messages 本次接收到的消息列表。
     */
    fun onReceiveChatroomMessages(messages: List<NERoomChatMessage>)

    /**
     * @英文介绍
     * Progress of attachments in chat room messages.
     * @param messageUuid Message id.
     * @param loaded Number of bytes transferred.
     * @param total Total bytes.
     * @中文介绍
     * 聊天室消息附件传输进度。
     * @param messageUuid 消息id。
     * @param loaded 已传输字节数。
     * @param total 总字节数。
     */
    fun onChatroomMessageAttachmentProgress(messageUuid: String, loaded: Long, total: Long)

    // ----------------------------------------------------- Members End

    /**
     * @英文介绍
     * Member audio ban state changed.
     * @param member Associated member
     * @param audioBan Whether audio is banned
     * @param duration Duration of the ban, in seconds.
     * @param banType The reason of the ban.
     * @param operator Operator.
     * @中文介绍
     * 成员音频禁止状态已更改。
     * @param member 关联成员
     * @param audioBan 音频是否被禁止
     * @param duration 禁止时长，单位秒。
     * @param banType 禁止原因。
     * @param operator  操作者。
     */
    fun onMemberAudioBanStateChanged(
        member: NERoomMember,
        audioBan: Boolean,
        duration: Long,
        banType: String?,
        operator: NERoomMember?
    )

    /**
     * @英文介绍
     * Member video ban state changed.
     * @param member Associated member
     * @param videoBan Whether video is banned
     * @param duration Duration of the ban, in seconds.
     * @param banType The reason of the ban.
     * @param operator Operator.
     * @中文介绍
     * 成员视频禁止状态已更改。
     * @param member 关联成员
     * @param videoBan 视频是否被禁止
     * @param duration 禁止时长，单位秒。
     * @param banType 禁止原因。
     * @param operator  操作者。
     */
    fun onMemberVideoBanStateChanged(
        member: NERoomMember,
        videoBan: Boolean,
        duration: Long,
        banType: String?,
        operator: NERoomMember?
    )

    /**
     * @英文介绍
     * Member chat ban state changed.
     * @param member Associated member
     * @param chatBan Whether chat is banned
     * @param duration Duration of the ban, in seconds.
     * @param banType The reason of the ban.
     * @param operator Operator.
     * @中文介绍
     * 成员聊天禁止状态已更改。
     * @param member 关联成员
     * @param chatBan 聊天是否被禁止
     * @param duration 禁止时长，单位秒。
     * @param banType 禁止原因。
     * @param operator  操作者。
     */
    fun onMemberChatBanStateChanged(
        member: NERoomMember,
        chatBan: Boolean,
        duration: Long,
        banType: String?,
        operator: NERoomMember?
    )

    /**
     * @英文介绍
     * Caption state changed.
     * @param state Caption state.
     * @param code Result code.
     * @param message Result message.
     * @中文介绍
     * 字幕状态变化。
     * @param state 字幕状态。
     * @param code 结果码。
     * @param message 结果信息。
     */
    fun onCaptionStateChanged(state: Int, code: Int, message: String?)

    /**
     * @英文介绍
     * Caption messages received.
     * @param channel Channel name.
     * @param captionMessages Caption messages.
     * @中文介绍
     * 收到字幕消息。
     * @param channel 频道名。
     * @param captionMessages 字幕消息。
     */
    fun onReceiveCaptionMessages(channel: String?, captionMessages: List<NERoomCaptionMessage>)

    /**
     * @英文介绍
     * Audio effect playback finished.
     * @param effectId Effect id.
     * @中文介绍
     * 音效播放结束。
     * @param effectId 音效id。
     */
    fun onAudioEffectFinished(effectId: Int)

    /**
     * @英文介绍
     * Audio effect playback timestamp update.
     * @param effectId Effect id.
     * @param timeStampMS Timestamp in milliseconds.
     * @中文介绍
     * 音效播放时间戳更新。
     * @param effectId 音效id。
     * @param timeStampMS 时间戳，单位毫秒。
     */
    fun onAudioEffectTimestampUpdate(effectId: Long, timeStampMS: Long)

    /**
     * @英文介绍
     * Audio mixing state changed.
     * @param reason State code.
     * @中文介绍
     * 伴音状态变化。
     * @param reason 状态码。
     */
    fun onAudioMixingStateChanged(reason: Int)

    /**
     * @英文介绍
     * Anti-spam interception for messages.
     * @param severity  Severity.
     * @param message  Message details.
     * @中文介绍
     * 消息被反垃圾拦截。
     * @param severity 严重性。
     * @param message 拦截详情
     */
    fun onAntiSpamMessageIntercepted(severity: String, message: NEYidunAntiSpamRes)

    /*
     * @英文介绍
     *   @param code Error codes.
     * @中文介绍
     *   @param code 错误代码。
     */
    fun onRtcChannelError(code: Int)

    /*
     * @英文介绍
     *   @param channelName The RTC channel name.
     *   @param code Error codes. refer to constant value. [NEServiceCode].
     * @中文介绍
     *   @param channelName RTC 频道名称。
     *   @param code 错误代码。参考恒值。[NEServiceCode]。
     */
    fun onRtcChannelError(channelName: String?, code: Int) {
        // The default body forwards to the single-argument overload and drops channelName. The
        // single-argument overload has no body, so every listener must still implement it, even
        // one that overrides this version. Overriding this version replaces the forwarding, so the
        // single-argument one then runs only if the override calls it.
        onRtcChannelError(code)
    }

    /*
     * @英文介绍
     * @param volume Speaker current volume.
     * @param vad Whether speaking.
     * @中文介绍
     * @param volume 扬声器当前音量。
     * @param vad 是否在说话。
     */
    fun onRtcLocalAudioVolumeIndication(volume: Int, vad: Boolean)

    // Forwards to the variant without channel name by default.
    fun onRtcLocalAudioVolumeIndication(channelName: String?, volume: Int, vad: Boolean) {
        // channelName is discarded here. A listener that must tell channels apart has to override
        // this overload. The two-argument version still has no body, so it needs an implementation
        // either way.
        onRtcLocalAudioVolumeIndication(volume, vad)
    }

    /**
     * Abstract, so it must be implemented even by listeners that only care about the channel-aware
     * overload below. That overload hands over the same volumes list instance it received, not a
     * copy.
     */
    fun onRtcRemoteAudioVolumeIndication(volumes: List<NEMemberVolumeInfo>, totalVolume: Int)

    // Forwards to the variant without channel name by default.
    fun onRtcRemoteAudioVolumeIndication(
        channelName: String?,
        volumes: List<NEMemberVolumeInfo>,
        totalVolume: Int
    ) {
        // Only channelName is dropped; volumes and totalVolume are passed through unchanged.
        onRtcRemoteAudioVolumeIndication(volumes, totalVolume)
    }

    /*
     * @英文介绍
     * Whiteboard asks to show the file chooser.
     * @中文介绍
     * 白板请求打开文件选择器。
     */
    fun onWhiteboardShowFileChooser(
        acceptTypes: Array<String>,
        callback: NEValueCallback<Array<Uri>>
    )

    /**
     * Abstract and has no channel-aware overload with a forwarding default, unlike the RTC error
     * and volume callbacks above. Every implementation has to supply a body.
     */
    fun onWhiteboardError(errorCode: Int, description: String)

    /**
     * Receives channelName directly and has no default body or forwarding variant, so each
     * listener must implement it.
     */
    fun onRtcChannelDisconnect(channelName: String?, code: Int)

    /**
     * Abstract, so it must be implemented as well. maxSize is an Int, the same type as
     * NERoomContext.maxMembers.
     */
    fun onRoomMaxMembersChanged(maxSize: Int)
}

package com.netease.yunxin.kit.roomkit.api

import android.net.Uri
import com.netease.yunxin.kit.roomkit.api.model.NEAudioOutputDevice
import com.netease.yunxin.kit.roomkit.api.model.NEMemberVolumeInfo
import com.netease.yunxin.kit.roomkit.api.model.NERoomCloudRecordState
import com.netease.yunxin.kit.roomkit.api.model.NERoomConnectType
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcLastmileProbeResult
import com.netease.yunxin.kit.roomkit.api.model.NEYidunAntiSpamRes

/**
 * RoomKit sdk 回调事件适配器。 [NERoomListener] 的默认实现。
 *
 *
 * 你只需根据实际需求，按需继承此类，监听需要的事件回调。
 */
open class NERoomListenerAdapter : NERoomListener {

    /**
     * 房间连接状态变更通知回调。
     *
     * @param state 房间连接状态 [NERoomConnectType]
     */
    override fun onRoomConnectStateChanged(state: NERoomConnectType) {}

    /**
     * 房间直播状态回调
     * @param state 直播状态
     */
    override fun onRoomLiveStateChanged(state: NERoomLiveState) {}

    /**
     * 房间被结束的通知。
     *
     * @param reason 会议结束的原因 [NERoomEndReason]
     */
    override fun onRoomEnded(reason: NERoomEndReason) {}

    /**
     * 房间剩余时间已刷新的通知。
     *
     * @param seconds 房间剩余时间（单位为秒）。
     */
    override fun onRoomRemainingSecondsRenewed(seconds: Long) {}

    /**
     * 房间有成员加入的通知。
     *
     * @param members 加入的成员信息
     */
    override fun onMemberJoinRoom(members: List<NERoomMember>) {}

    /**
     * 房间有成员离开的通知。
     *
     * @param members 离开的成员信息
     */
    override fun onMemberLeaveRoom(members: List<NERoomMember>) {}

    /**
     * 成员信息变更信息通知。
     *
     * @param member 信息变更的成员
     * @param properties 信息变更的属性内容
     */
    override fun onMemberPropertiesChanged(
        member: NERoomMember,
        properties: Map<String, String>
    ) {
    }

    /**
     * 成员信息删除信息通知。
     *
     * @param member 信息删除的成员
     * @param properties 信息删除的属性内容
     */
    override fun onMemberPropertiesDeleted(
        member: NERoomMember,
        properties: Map<String, String>
    ) {
    }


    /**
     * 有成员角色变更的通知。
     *
     * @param member 角色变更的成员
     * @param oldRole 成员原本的角色
     * @param newRole 成员最新的角色
     */
    override fun onMemberRoleChanged(
        member: NERoomMember,
        oldRole: NERoomRole,
        newRole: NERoomRole
    ) {
    }

    /**
     * 有成员加入某个RTC通道的通知。
     *
     * @param members 加入的成员
     */
    override fun onMemberJoinRtcChannel(members: List<NERoomMember>) {}

    /**
     * 有成员离开某个RTC通道的通知。
     *
     * @param members 离开的成员
     */
    override fun onMemberLeaveRtcChannel(members: List<NERoomMember>) {}

    /**
     * 有成员更改名字的通知。
     *
     * @param member 更改的成员
     * @param name 更改的界面名称
     * @param operator 操作人员
     */
    override fun onMemberNameChanged(member: NERoomMember, name: String, operator: NERoomMember?) {}

    /**
     * 有成员加入某个聊天室通道的通知。
     *
     * @param members 加入的成员
     */
    override fun onMemberJoinChatroom(members: List<NERoomMember>) {}

    /**
     * 有成员离开某个聊天室通道的通知。
     *
     * @param members 离开的成员
     */
    override fun onMemberLeaveChatroom(members: List<NERoomMember>) {}

    /**
     * 有用户的音频开启或关闭状态发生变化的通知。
     *
     * @param member 打开/关闭音频的用户
     * @param isOn 是否打开
     * @param operator 操作人员
     */
    override fun onMemberAudioMuteChanged(
        member: NERoomMember,
        isOn: Boolean,
        operator: NERoomMember?
    ) {
    }

    /**
     * 有用户的视频开启或关闭状态发生变化的通知。
     *
     * @param member 打开/关闭视频的用户
     * @param isOn 是否打开
     * @param operator 操作人员
     */
    override fun onMemberVideoMuteChanged(
        member: NERoomMember,
        isOn: Boolean,
        operator: NERoomMember?
    ) {
    }

    /**
     * 有用户的屏幕共享开启或关闭状态发生变化的通知。
     *
     * @param member 开启/关闭共享的用户
     * @param isOn 是否打开
     * @param operator 操作人员
     */
    override fun onMemberScreenShareStateChanged(
        member: NERoomMember,
        isOn: Boolean,
        operator: NERoomMember?
    ) {
    }

    /**
     * 有成员的系统音频开启或关闭状态发生变化的通知。
     *
     * @param member 开启/关闭共享的用户
     * @param isOn 是否打开
     * @param operator 操作人员
     */
    override fun onMemberSystemAudioShareStateChanged(
        member: NERoomMember,
        isOn: Boolean,
        operator: NERoomMember?
    ) {
    }

    /**
     * 房间属性更新的通知。
     *
     * @param properties 更新的属性
     */
    override fun onRoomPropertiesChanged(properties: Map<String, String>) {
    }

    /**
     * 房间属性删除的通知。
     *
     * @param properties 删除的属性
     */
    override fun onRoomPropertiesDeleted(properties: Map<String, String>) {
    }

    /**
     * 房间锁定状态变更的通知。
     *
     * @param status 锁定状态
     */
    override fun onRoomLockStateChanged(status: Boolean) {
    }

    /**
     * 房间最大人数变更的通知。
     *
     * @param maxCount 可入会的最大人数
     */
    override fun onRoomMaxMembersChanged(maxCount: Int) {
    }

    /**
     * 房间全体禁音的通知。
     *
     * @param status 禁音状态
     * @param operator 操作者id
     * @param operatorUuid 操作者Member
     */
    override fun onRoomAudioBanStateChanged(
        status: Boolean,
        operator: String?,
        operatorUuid: NERoomMember?
    ) {
    }

    /**
     * 房间全体禁视频的通知。
     *
     * @param status 禁视频状态
     * @param operator 操作者id
     * @param operatorUuid 操作者Member
     */
    override fun onRoomVideoBanStateChanged(
        status: Boolean,
        operator: String?,
        operatorUuid: NERoomMember?
    ) {
    }

    /**
     * 房间全体禁言的通知。
     *
     * @param status 禁言状态
     * @param operator 操作者id
     * @param operatorUuid 操作者Member
     */
    override fun onRoomChatBanStateChanged(
        status: Boolean,
        operator: String?,
        operatorUuid: NERoomMember?
    ) {
    }

    /**
     * 成员音频禁用状态发生变化的通知。
     *
     * @param member 开启/关闭音频的用户
     * @param status 音频状态
     * @param duration 禁用时长
     * @param operator 操作人员
     * @param operatorMember 操作人员Member
     */
    override fun onMemberAudioBanStateChanged(
        member: NERoomMember,
        status: Boolean,
        duration: Long,
        operator: String?,
        operatorMember: NERoomMember?
    ) {
    }

    /**
     * 有用户的视频禁用状态发生变化的通知。
     *
     * @param member 开启/关闭视频的用户
     * @param status 视频状态
     * @param duration 禁用时长
     * @param operator 操作人员
     * @param operatorMember 操作人员Member
     */
    override fun onMemberVideoBanStateChanged(
        member: NERoomMember,
        status: Boolean,
        duration: Long,
        operator: String?,
        operatorMember: NERoomMember?
    ) {
    }

    /**
     * 有用户的聊天禁用状态发生变化的通知。
     *
     * @param member 被禁言/解除禁言的用户
     * @param status 禁言状态
     * @param duration 禁用时长
     * @param operator 操作人员
     * @param operatorMember 操作人员Member
     */
    override fun onMemberChatBanStateChanged(
        member: NERoomMember,
        status: Boolean,
        duration: Long,
        operator: String?,
        operatorMember: NERoomMember?
    ) {
    }

    /**
     * 有用户的音频连接状态发生变化的通知
     *
     * @param member 将/取消连麦的用户
     * @param status 连麦状态
     */
    override fun onMemberAudioConnectStateChanged(
        member: NERoomMember,
        status: Boolean
    ) {
    }


    /**
     * RTC音频输出设备发生变化的通知。
     *
     * @param device 输出设备
     */
    override fun onRtcAudioOutputDeviceChanged(device: NEAudioOutputDevice) {}

    /**
     * 本地音频信号的音量及VAD（Voice Activity Detection）信息的回调。
     *
     * @param volume 音量信息
     * @param vadFlag VAD（Voice Activity Detection）信息
     */
    override fun onRtcLocalAudioVolumeIndication(
        volume: Int,
        vadFlag: Boolean
    ) {
    }

    /**
     * The channel-aware local volume callback defaults to delegating to the two-argument form. A
     * listener written against the older signature therefore keeps receiving local volume updates
     * without changes. Overriding this method without calling super cuts off that delegation.
     */
    override fun onRtcLocalAudioVolumeIndication(
        channelName: String?,
        volume: Int,
        vadFlag: Boolean
    ) {
        // channelName is discarded here. Reports from different channels, or with a null channel,
        // reach the two-argument overload looking identical. volume and vadFlag are passed on
        // unchanged.
        onRtcLocalAudioVolumeIndication(volume, vadFlag)
    }

    /**
     * 远端成员音量大小回调。
     *
     * @param volumes 音量信息[NEMemberVolumeInfo]
     * @param maxVolume 最大音量
     */
    override fun onRtcRemoteAudioVolumeIndication(
        volumes: List<NEMemberVolumeInfo>,
        maxVolume: Int
    ) {
    }

    /**
     * The channel-aware remote volume callback defaults to delegating to the two-argument form,
     * for the same reason as the local one. A listener overriding only
     * onRtcRemoteAudioVolumeIndication(volumes, maxVolume) is still called. An override of this
     * method that skips super stops that call.
     */
    override fun onRtcRemoteAudioVolumeIndication(
        channelName: String?,
        volumes: List<NEMemberVolumeInfo>,
        maxVolume: Int
    ) {
        // The volumes list and maxVolume are forwarded as received, and only channelName is
        // dropped. An empty volumes list is passed on as is, not filtered out.
        onRtcRemoteAudioVolumeIndication(volumes, maxVolume)
    }

    /**
     * 当 RTC 网络链接中断时，会收到此回调。
     *
     * @param code 断开连接原因码
     */
    override fun onRtcChannelDisconnect(channelName: String?, code: Int) {}

    /*
     * 设备上行网络质量检测结果
     *
     * @param result 设备网络质量
     */
    override fun onRtcLastmileProbeResult(result: NERoomRtcLastmileProbeResult) {}

    /*
     * 上行网络质量回调
     *
     * @param quality 上行质量
     */
    override fun onRtcLastmileQuality(quality: Int) {}

    /**
     * 当 RTC 模块发生错误时，会收到此回调。
     *
     * @param errorCode 错误码
     */
    override fun onRtcChannelError(channelName: String?, errorCode: Int) {
        // This overload is the one with a channel name, and by default it forwards to the
        // single-argument onRtcChannelError, dropping channelName. A subclass that overrides only
        // onRtcChannelError(code) still receives errors from every channel, including those
        // reported with a null channel name, but cannot tell which channel raised them. A subclass
        // that overrides this overload without calling super stops the forward, so its
        // onRtcChannelError(code) is no longer reached through this path. onRtcChannelDisconnect
        // has no such forward here, so disconnects are seen only by overriding its channel-aware
        // form.
        onRtcChannelError(errorCode)
    }

    /**
     * 当 RTC 模块发生错误时，会收到此回调。
     *
     * @param code 错误码
     */
    override fun onRtcChannelError(code: Int) {}

    /**
     * 白板请求选择文件的通知。
     *
     * @param types 可选的文件类型
     * @param callback 选择结果回调
     */
    override fun onWhiteboardShowFileChooser(
        types: Array<String>,
        callback: NEValueCallback<Array<Uri>>
    ) {}

    /**
     * 白板发生错误的通知。
     */
    override fun onWhiteboardError(errorCode: Int, message: String) {}

    /**
     * 音频文件混音状态变化的通知
     *
     * @param reasonCode 状态原因。
     */
    override fun onAudioMixingStateChanged(reasonCode: Int) {}

    /**
     * 音效文件播放已结束的通知
     *
     * @param effectId 音效文件的播放的 ID。
     */
    override fun onAudioEffectFinished(effectId: Int) {}

    /**
     * 音效文件播放到了指定进度的通知。
     *
     * @param effectId 音效文件的播放的 ID。
     * @param timestampMs 当前播放的位置（ms）。
     */
    override fun onAudioEffectTimestampUpdate(
        effectId: Long,
        timestampMs: Long
    ) {
    }

    /**
     * 收到字幕消息。
     *
     * @param channelId 字幕所属频道。
     * @param captionMessages 字幕消息列表。
     */
    override fun onReceiveCaptionMessages(
        channelId: String?,
        captionMessages: List<NERoomCaptionMessage>
    ) {
    }

    /**
     * 收到聊天室消息。
     *
     * @param messages 消息列表。
     */
    override fun onReceiveChatroomMessages(messages: List<NERoomChatMessage>) {
    }

    /**
     * 聊天室文件消息进度通知。
     *
     * @param messageUuid 消息uuid。
     * @param current 当前进度
     * @param total 总进度
     */
    override fun onChatroomMessageAttachmentProgress(
        messageUuid: String,
        current: Long,
        total: Long
    ) {

    }

    /**
     * 成员白板状态变更的通知。
     *
     * @param member 目标用户Member
     * @param enable 白板状态
     * @param operator 操作者Member
     */
    override fun onMemberWhiteboardStateChanged(
        member: NERoomMember,
        enable: Boolean,
        operator: NERoomMember?
    ) {

    }

    /**
     * 房间云录制状态变化的通知。
     *
     * @param state 云录制任务状态
     * @param operator 操作人员信息
     */
    override fun onRoomCloudRecordStateChanged(
        state: NERoomCloudRecordState,
        operator: NERoomMember?
    ) {

    }

    /**
     * 字幕状态变化的通知。
     */
    override fun onCaptionStateChanged(
        state: Int,
        code: Int,
        message: String?
    ) {

    }

    /**
     * 成员应用内邀请状态变化的通知。
     *
     * @param member      成员
     * @param operator    操作者
     */
    override fun onMemberAppInviteStateChanged(
        member: NERoomMember,
        operator: NERoomMember?
    ) {

    }

    /**
     * 成员SIP邀请状态变化的通知。
     *
     * @param member      成员
     * @param operator    操作者
     */
    override fun onMemberSIPInviteStateChanged(
        member: NERoomMember,
        operator: NERoomMember?
    ) {

    }

    /**
     * 黑名单状态变更通知。
     *
     * @param enable      黑名单开关
     */
    override fun onRoomBlacklistStateChanged(enable: Boolean) {

    }

    /**
     * 有成员被加入黑名单的通知。
     *
     * @param userUuid      成员uuid
     * @param operatorUuid    黑名单的操作者
     * @param member     黑名单成员，不在房间时为null
     */
    override fun onMemberAddToBlacklist(
        userUuid: String,
        operatorUuid: String?,
        member: NERoomMember?
    ) {
    }

    /**
     * 有成员被移除黑名单的通知。
     *
     * @param userUuid      成员uuid
     * @param operatorUuid    黑名单的操作者
     * @param member      黑名单成员，不在房间时为null
     */
    override fun onMemberRemoveFromBlacklist(
        userUuid: String,
        operatorUuid: String?,
        member: NERoomMember?
    ) {
    }

    /**
     * 成员ext信息变更信息通知。
     *
     * @param member 信息变更的成员
     * @param ext 信息变更的扩展内容
     */
    override fun onMemberExtChanged(member: NERoomMember, ext: String?) {}

    /**
     * 标记状态变化的通知
     *
     * @param enable 标记状态
     * @param operator 操作者
     */
    override fun onRoomAnnotationEnableChanged(enable: Boolean, operator: NERoomMember?) {

    }

    /**
     * 房间ext信息变更信息通知。
     *
     * @param ext 信息变更的扩展内容
     */
    override fun onRoomExtChanged(ext: String?) {}

    /**
     * 房间名变更通知。
     *
     * @param roomName 新的房间名
     */
    override fun onRoomNameChanged(roomName: String) {}

    /**
     * 会中的SEI消息通知。
     */
    override fun onRtcRecvSEIMsg(uuid: String, seiMsg: String) {

    }

    /**
     * 自定义虚拟背景资源是否可用的结果回调
     * @param enable 是否启用
     * @param errorCode 启用结果
     */
    override fun onRtcVirtualBackgroundSourceEnabled(enable: Boolean, errorCode: Int) {

    }

    /**
     * 消息被拦截的通知。
     *
     * @param messageUuid 被拦截的消息uuid
     * @param antiSpamRes 拦截结果
     */
    override fun onAntiSpamMessageIntercepted(
        messageUuid: String,
        antiSpamRes: NEYidunAntiSpamRes
    ) {

    }

}

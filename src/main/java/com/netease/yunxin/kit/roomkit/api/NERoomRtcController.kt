package com.netease.yunxin.kit.roomkit.api

import android.content.Intent
import android.media.projection.MediaProjection
import com.netease.lava.api.IVideoRender
import com.netease.yunxin.kit.roomkit.api.model.NEAudioDumpType
import com.netease.yunxin.kit.roomkit.api.model.NERoomCreateAudioEffectOption
import com.netease.yunxin.kit.roomkit.api.model.NERoomCreateAudioMixingOption
import com.netease.yunxin.kit.roomkit.api.model.NERoomReverbParam
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcAudioFrameRequestFormat
import com.netease.yunxin.kit.roomkit.api.model.NEVideoStreamType
import com.netease.yunxin.kit.roomkit.api.view.NERoomVideoView

interface NERoomRtcController : NERoomRtcBaseController {
    /**
     * 加入 RTC 频道
     *
     * 调用 joinRtcChannel 前请确保已正确设置 RTC 的角色。
     *
     * join 方法是异步调用，
     * 调用成功后，EventCallback 的 onRtcChannelJoined 会被触发。
     *
     * @param callback 异步调用回调
     */
    fun joinRtcChannel(callback: NECallback<Unit>? = null)

    /**
     * 加入 RTC 频道
     *
     * 调用 joinRtcChannel 前请确保已正确设置 RTC 的角色。
     *
     * join 方法是异步调用，
     * 调用成功后，EventCallback 的 onRtcChannelJoined 会被触发。
     * @param channelName 要加入的频道的频道名
     * @param callback 异步调用回调
     */
    fun joinRtcChannel(channelName: String, callback: NECallback<Unit>? = null)

    /**
     * 离开 RTC 频道
     *
     * leave 方法是异步调用
     * 调用成功后，EventCallback 的 onRtcChannelLeft 会被触发。
     *
     * @param callback 异步调用回调
     */
    fun leaveRtcChannel(callback: NECallback<Unit>? = null)

    /**
     * 离开 RTC 频道
     *
     * leave 方法是异步调用
     * 调用成功后，EventCallback 的 onRtcChannelLeft 会被触发。
     * @param channelName 要离开的频道的频道名
     * @param callback 异步调用回调
     */
    fun leaveRtcChannel(channelName: String, callback: NECallback<Unit>? = null)

    /**
     * 启用或关闭扬声器
     *
     * @param enabled true 为使用扬声器播放，false 为不使用扬声器播放
     * @return 0: 方法调用成功，负数: 方法调用失败。
     */
    fun setSpeakerphoneOn(enabled: Boolean): Int

    /**
     * 扬声器是否启用
     *
     * @return true ：已开启，false：未开启
     */
    fun isSpeakerphoneOn(): Boolean

    /**
     * 启用耳返功能
     *
     * @param volume 耳返音量
     * @return 0: 方法调用成功，负数: 方法调用失败
     */
    fun enableEarBack(volume: Int): Int

    /**
     * 禁用耳返功能
     *
     * @return 0: 方法调用成功，负数: 方法调用失败
     */
    fun disableEarBack(): Int

    /**
     * 打开或关闭本地视频采集
     *
     * @param enabled 是否启用本地视频采集开关
     * @return 0: 方法调用成功，负数: 方法调用失败
     */
    fun enableLocalVideo(enabled: Boolean): Int

    /**
     * 暂停本地视频采集
     *
     * @return 0方法调用成功，<0: 方法调用失败。
     */
    fun pauseLocalVideoCapture(): Int

    /**
     * 继续本地视频采集
     *
     * @return 0 方法调用成功，<0: 方法调用失败。
     */
    fun resumeLocalVideoCapture(): Int

    /**
     * 打开或关闭本地音频采集
     *
     * @param userUuid 用户uuid
     * @param enabled 是否启用本地音频采集开关
     * @return 0: 方法调用成功 <0: 方法调用失败。
     */
    fun enableLocalAudio(userUuid: String, enabled: Boolean): Int

    /**
     * 暂停本地音频的采集
     *
     * @return 0方法调用成功，<0: 方法调用失败。
     */
    fun pauseLocalAudioRecording(): Int

    /**
     * 继续本地音频的采集
     *
     * @return 0方法调用成功，<0: 方法调用失败。
     */
    fun resumeLocalAudioRecording(): Int

    /**
     * 停止本地副流音频的采集
     *
     * @return 0方法调用成功，<0: 方法调用失败。
     */
    fun disableLocalSubStreamAudio(): Int

    /**
     * 启动本地副流音频的采集
     *
     * @return 0方法调用成功，<0: 方法调用失败。
     */
    fun enableLocalSubStreamAudio(): Int

    /**
     * 设置远端视频渲染
     *
     * @param view 渲染视图
     * @param userUuid 远端用户uuid
     * @return 0: 方法调用成功，<0: 方法调用失败。
     */
    fun setupRemoteVideoCanvas(view: NERoomVideoView, userUuid: String): Int

    /**
     * 设置远端视频渲染
     *
     * @param render 渲染图层
     * @param userUuid 远端用户uuid
     * @return 0: 方法调用成功，<0: 方法调用失败。
     */
    fun setupRemoteVideoRender(render: IVideoRender?, userUuid: String): Int

    /**
     * 设置远端视频副流渲染
     *
     * @param view 渲染视图
     * @param userUuid 远端用户uuid
     * @return 0: 方法调用成功 <0: 方法调用失败。
     */
    fun setupRemoteVideoSubStreamCanvas(view: NERoomVideoView, userUuid: String): Int

    /**
     * 设置远端视频副流渲染
     *
     * @param render 渲染图层
     * @param userUuid 远端用户UUID
     * @return 0: 方法调用成功，<0: 方法调用失败。
     */
    fun setupRemoteVideoSubStreamRender(render: IVideoRender?, userUuid: String): Int

    /**
     * 订阅远端视频流
     *
     * @param userUuid 远端用户UUID
     * @param streamType 视频流类型
     *
     * @return 0: 方法调用成功，<0: 方法调用失败。
     */
    fun subscribeRemoteVideoStream(userUuid: String, streamType: NEVideoStreamType): Int

    /**
     * 取消订阅远端视频流
     *
     * @param userUuid 远端用户UUID
     * @param streamType 视频流类型
     * @return 0: 方法调用成功，<0: 方法调用失败。
     */
    fun unsubscribeRemoteVideoStream(userUuid: String, streamType: NEVideoStreamType): Int

    /**
     * 订阅视频副流
     *
     * @param userUuid 远端用户UUID
     * @return 0成功，负数失败
     */
    fun subscribeRemoteVideoSubStream(userUuid: String): Int

    /**
     * 取消订阅视频副流
     *
     * @param userUuid 远端用户UUID
     * @return 0成功，负数失败
     */
    fun unsubscribeRemoteVideoSubStream(userUuid: String): Int

    /**
     * 订阅远端音频流
     *
     * @param userUuid 远端用户UUID
     * @return 0成功，负数失败
     */
    fun subscribeRemoteAudioStream(userUuid: String): Int

    /**
     * 取消订阅远端音频流
     *
     * @param userUuid 远端用户UUID
     * @return 0成功，负数失败
     */
    fun unsubscribeRemoteAudioStream(userUuid: String): Int

    /**
     * 订阅远端音频副流
     *
     * @param userUuid 远端用户UUID
     * @return 0成功，负数失败
     */
    fun subscribeRemoteAudioSubStream(userUuid: String): Int

    /**
     * 取消订阅远端音频副流
     *
     * @param userUuid 远端用户UUID
     * @return 0成功，负数失败
     */
    fun unsubscribeRemoteAudioSubStream(userUuid: String): Int

    /**
     * 设置只订阅指定用户的音频
     *
     * @param userUuids 用户UUID列表
     */
    fun setAudioSubscribeOnlyBy(userUuids: List<String>)

    /**
     * 启用或禁用说话人音量提示
     *
     * @param enabled 开关
     * @param interval 说话人音量提示的时间间隔（ms）。
     * @return 0: 方法调用成功，负数: 方法调用失败。
     */
    fun enableAudioVolumeIndication(enabled: Boolean, interval: Int): Int

    /**
     * 启用或禁用说话人音量提示
     *
     * @param enabled 开关
     * @param interval 说话人音量提示的时间间隔（ms）
     * @param vad 是否开启本地说话检测
     * @return 0: 方法调用成功，负数: 方法调用失败。
     */
    fun enableAudioVolumeIndication(enabled: Boolean, interval: Int, vad: Boolean): Int

    /**
     * 启用或禁用说话人音量提示
     *
     * @param userUuid  用户的userUuid
     * @param enabled 开关
     * @param interval 说话人音量提示的时间间隔（ms)
     * @param vad 是否开启本地说话检测
     * @return 0: 方法调用成功，负数: 方法调用失败。
     */
    fun enableAudioVolumeIndication(
        userUuid: String,
        enabled: Boolean,
        interval: Int,
        vad: Boolean
    ): Int

    /**
     * 设置音频属性
     *
     * @param profile 采样率、码率、编码模式和声道数
     * @param scenario 场景
     *
     * @return 0: 方法调用成功，负数: 方法调用失败。
     */
    fun setAudioProfile(profile: Int, scenario: Int): Int

    /**
     * 静音本地麦克风
     *
     * @param muted 静音参数，默认为 false
     * @param callback 异步回调
     */
    fun muteMyAudio(muted: Boolean = false, callback: NECallback<Unit>? = null)

    /**
     * 取消静音本地麦克风
     *
     * @param unmuted 取消静音参数，默认为 true
     * @param callback 异步回调
     */
    fun unmuteMyAudio(unmuted: Boolean = true, callback: NECallback<Unit>? = null)

    /**
     * 静音本地麦克风
     * @param callback 异步回调
     */
    fun muteMyAudio(callback: NECallback<Unit>? = null)

    /**
     * 取消静音本地麦克风
     * @param callback 异步回调
     */
    fun unmuteMyAudio(callback: NECallback<Unit>? = null)

    /**
     * 关闭本人的视频
     * @param callback 异步回调
     */
    fun muteMyVideo(callback: NECallback<Unit>? = null)

    /**
     * 打开本人的视频
     * @param callback 异步回调
     */
    fun unmuteMyVideo(callback: NECallback<Unit>? = null)

    /**
     * 调整录音信号音量
     * @param volume 录音信号音量
     * @return 0 方法调用成功，<0 方法调用失败
     */
    fun adjustRecordingSignalVolume(volume: Int): Int

    /**
     * 调整本地播放信号音量
     * @param volume 播放信号音量大小
     * @return 0方法调用成功，<0 方法调用失败。
     */
    fun adjustPlaybackSignalVolume(volume: Int): Int

    /**
     * 调整频道播放的信号音量大小
     * @param channelName 频道名
     * @param volume 播放信号音量大小
     * @return 0方法调用成功，<0 方法调用失败。
     */
    fun adjustChannelPlaybackSignalVolume(channelName: String, volume: Int): Int

    /**
     * 调整指定远端用户的音频播放音量
     * @param userUuid 用户的userUuid
     * @param volume 播放信号音量大小
     * @return 0方法调用成功，<0 方法调用失败。
     */
    fun adjustUserPlaybackSignalVolume(userUuid: String, volume: Int): Int

    /**
     * 设置本地语音音调
     * @param pitch 本地语音音调
     * @return 0方法调用成功，<0 方法调用失败
     */
    fun setLocalVoicePitch(pitch: Double): Int

    /**
     * 设置本地语音音效均衡
     * @param bandFrequency 频谱子带索引
     * @param bandGain 子带的增益，单位是 dB
     * @return 0方法调用成功，<0 方法调用失败
     */
    fun setLocalVoiceEqualization(bandFrequency: Int, bandGain: Int): Int

    /**
     * 设置本地语音混响效果
     * @param param 混响参数
     * @return 0方法调用成功，<0 方法调用失败
     */
    fun setLocalVoiceReverbParam(param: NERoomReverbParam): Int

    /**
     * 静音或取消静音录音设备
     * @param mute true 为静音，false 为非静音
     * @return 0: 方法调用成功，负数：方法调用失败
     */
    fun setRecordDeviceMute(mute: Boolean): Int

    /**
     * 开始音频 dump
     * @param type 音频 dump 类型
     * @return 0: 方法调用成功，负数：方法调用失败
     */
    fun startAudioDump(type: NEAudioDumpType): Int

    /**
     * 结束音频 dump
     * @return 0: 方法调用成功，负数：方法调用失败
     */
    fun stopAudioDump(): Int

    /**
     * 获取参数
     * @param key  参数项
     * @param defaultValue  默认值
     * @return 参数
     */
    fun getParameter(key: String, defaultValue: String): String?

    /**
     * 设置参数
     * @param key  参数项
     * @param value  参数值
     */
    fun setParameters(key: String, value: Any?)

    /**
     * 设置客户端角色
     * @param role  客户端角色
     * @return 0: 方法调用成功，负数：方法调用失败
     */
    fun setClientRole(role: Int): Int

    /**
     * 设置频道场景
     * @param profile  频道场景
     * @return 0: 方法调用成功，负数：方法调用失败
     */
    fun setChannelProfile(profile: Int): Int

    /**
     * 设置采集的音频帧的格式
     * @param format  音频帧请求格式
     * @return 0: 方法调用成功，负数：方法调用失败
     */
    fun setRecordingAudioFrameParameters(format: NERoomRtcAudioFrameRequestFormat): Int

    /**
     * 设置混音后的音频帧的格式
     * @param format  音频帧请求格式
     * @return 0: 方法调用成功，负数：方法调用失败
     */
    fun setMixedAudioFrameParameters(format: NERoomRtcAudioFrameRequestFormat): Int

    /**
     * 设置音频帧观察器
     * @param audioFrameObserver  音频帧的观察器
     * @return 0: 方法调用成功，负数：方法调用失败
     */
    fun setAudioFrameObserver(audioFrameObserver: NERoomRtcAudioFrameObserver?): Int

    /**
     * 获取已禁止音频用户列表
     * @param callback  异步回调
     */
    fun getAudioBannedMembers(callback: NECallback<List<NERoomMember>>)

    /**
     * 获取已禁止视频用户列表
     * @param callback  异步回调
     */
    fun getVideoBannedMembers(callback: NECallback<List<NERoomMember>>)

    /**
     * 关闭成员音频
     * @param userUuid  用户 uuid
     * @param callback  异步回调
     */
    fun muteMemberAudio(userUuid: String, callback: NECallback<Unit>? = null)

    /**
     * 打开成员音频
     * @param userUuid  用户 uuid
     * @param callback  异步回调
     */
    fun unmuteMemberAudio(userUuid: String, callback: NECallback<Unit>? = null)

    /**
     * 断开本人音频
     * @param callback  异步回调
     */
    fun disconnectMyAudio(callback: NECallback<Unit>? = null)

    /**
     * 重新连接本人音频
     * @param callback  异步回调
     */
    fun reconnectMyAudio(callback: NECallback<Unit>? = null)

    /**
     * 关闭成员视频
     * @param userUuid  用户 uuid
     * @param callback  异步回调
     */
    fun muteMemberVideo(userUuid: String, callback: NECallback<Unit>? = null)

    /**
     * 打开成员视频
     * @param userUuid  用户 uuid
     * @param callback  异步回调
     */
    fun unmuteMemberVideo(userUuid: String, callback: NECallback<Unit>? = null)

    /**
     * 禁用成员音频
     * @param userUuid  用户 uuid
     * @param duration  禁用时长
     * @param reason  禁用原因
     * @param callback  异步回调
     */
    fun banMemberAudio(
        userUuid: String,
        duration: Long,
        reason: String,
        callback: NECallback<Unit>? = null
    )

    /**
     * 解除禁用成员音频
     * @param userUuid  用户 uuid
     * @param reason  原因
     * @param callback  异步回调
     */
    fun unbanMemberAudio(userUuid: String, reason: String, callback: NECallback<Unit>? = null)

    /**
     * 禁用成员视频
     * @param userUuid  用户 uuid
     * @param duration  禁用时长
     * @param reason  禁用原因
     * @param callback  异步回调
     */
    fun banMemberVideo(
        userUuid: String,
        duration: Long,
        reason: String,
        callback: NECallback<Unit>? = null
    )

    /**
     * 解除禁用成员视频
     * @param userUuid 用户 uuid
     * @param reason 原因
     * @param callback 异步回调
     */
    fun unbanMemberVideo(userUuid: String, reason: String, callback: NECallback<Unit>? = null)

    /**
     * 停止成员的屏幕共享
     *
     * @param userUuid 用户的 userUuid
     * @param callback 异步回调
     */
    fun stopMemberScreenShare(userUuid: String, callback: NECallback<Unit>? = null)

    /**
     * 停止成员的系统音频共享
     *
     * @param userUuid 用户的userUuid
     * @param callback 异步回调
     */
    fun stopMemberSystemAudioShare(userUuid: String, callback: NECallback<Unit>? = null)

    /**
     * 获取屏幕共享用户 uuid
     *
     * @return 用户的 userUuid
     */
    fun getScreenSharingUserUuid(): String

    /**
     * 开始屏幕共享
     *
     * @param intent
     * @param mediaProjectionCallback
     * @param callback
     */
    fun startScreenShare(
        intent: Intent,
        mediaProjectionCallback: MediaProjection.Callback,
        callback: NECallback<Unit>? = null
    )

    /**
     * 停止屏幕共享
     *
     * @param callback 异步回调
     */
    fun stopScreenShare(callback: NECallback<Unit>? = null)

    /**
     * 开启或关闭环回录制
     *
     * @param enable 是否开启环回录制，true 为开启，false 为关闭
     * @return 0: 方法调用成功，负数：方法调用失败
     */
    fun enableLoopbackRecording(
        enable: Boolean,
        intent: Intent?,
        callback: MediaProjection.Callback?
    ): Int

    /**
     * 启动音乐播放
     *
     * @param option 音乐播放选项
     * @return 0: 方法调用成功，负数：方法调用失败
     */
    fun startAudioMixing(option: NERoomCreateAudioMixingOption): Int

    /**
     * 暂停音乐播放
     * @return 0: 方法调用成功，负数：方法调用失败
     */
    fun pauseAudioMixing(): Int

    /**
     * 恢复音乐播放
     * @return 0: 方法调用成功，负数：方法调用失败
     */
    fun resumeAudioMixing(): Int

    /**
     * 停止音乐播放
     *
     * @return 0: 方法调用成功，负数：方法调用失败
     */
    fun stopAudioMixing(): Int

    /**
     * 设置音乐本地播放音量
     *
     * @param volume 本地音乐音量
     * @return 0: 方法调用成功，负数：方法调用失败
     */
    fun setAudioMixingPlaybackVolume(volume: Int): Int

    /**
     * 设置音乐远端播放音量，即对端听到的音量
     *
     * @param volume 远端音乐音量
     * @return 0: 方法调用成功，负数：方法调用失败
     */
    fun setAudioMixingSendVolume(volume: Int): Int

    /**
     * 获取音乐文件的当前播放位置
     *
     * @return 当前播放位置
     */
    fun getAudioMixingCurrentPosition(): Long

    /**
     * 设置混音的音调
     *
     * @param pitch 调节的音调
     *
     * @return 0: 方法调用成功，负值：方法调用失败
     */
    fun setAudioMixingPitch(pitch: Int): Int

    /**
     * 获取混音的音调
     */
    fun getAudioMixingPitch(): Int

    /**
     * 播放指定音效文件
     *
     * @param effectId 音效ID
     * @param option 音效选项
     * @return 0: 方法调用成功，负数：方法调用失败
     */
    fun playEffect(effectId: Int, option: NERoomCreateAudioEffectOption): Int

    /**
     * 停止播放指定音效文件
     *
     * @param effectId 音效 ID
     * @return 0: 方法调用成功，负数：方法调用失败
     */
    fun stopEffect(effectId: Int): Int

    /**
     * 停止播放所有音效文件
     *
     * @return 0: 方法调用成功，负数：方法调用失败
     */
    fun stopAllEffects(): Int

    /**
     * 暂停音效文件的播放
     *
     * @param effectId 音效 ID
     * @return 0: 方法调用成功，负数：方法调用失败
     */
    fun pauseEffect(effectId: Int): Int

    /**
     * 恢复音效文件的播放
     *
     * @param effectId 音效 ID
     * @return 0: 方法调用成功，负数：方法调用失败
     */
    fun resumeEffect(effectId: Int): Int

    /**
     * 获取音效文件的时长
     *
     * @param effectId 音效 ID
     * @return 音效文件时长
     */
    fun getEffectDurationWithId(effectId: Int): Long

    /**
     * 获取音效文件的当前播放位置
     *
     * @param effectId 音效 ID
     * @return 当前播放位置
     */
    fun getEffectCurrentPositionWithId(effectId: Int): Long

    /**
     * 设置音效文件的播放位置
     * @param effectId 音效 ID
     * @param pos 播放位置
     * @return 0: 方法调用成功，负数：方法调用失败
     */
    fun setEffectPosition(effectId: Int, pos: Long): Int

    /**
     * 设置音效文件的播放位置
     * @param effectId 音效 ID
     * @param pos 播放位置
     * @return 0: 方法调用成功，负数：方法调用失败
     */
    fun setEffectPositionWithId(effectId: Int, pos: Long): Int

    /**
     * 设置音效远端播放的音量
     *
     * @param effectId 音效 ID
     * @param volume 远端音效音量
     * @return 0: 方法调用成功，负数：方法调用失败
     */
    fun setEffectSendVolume(effectId: Int, volume: Int): Int

    /**
     * 设置音效本地播放的音量
     *
     * @param effectId 音效 ID
     * @param volume 本地音效音量
     * @return 0: 方法调用成功，负数：方法调用失败
     */
    fun setEffectPlaybackVolume(effectId: Int, volume: Int): Int

    /**
     * 获取音效远端播放的音量
     *
     * @param effectId 音效 ID
     * @return >= 0 音效音量，<0 失败
     */
    fun getEffectSendVolume(effectId: Int): Int

    /**
     * 获取音效本地播放的音量
     *
     * @param effectId 音效 ID
     * @return >= 0 音效音量，<0 失败
     */
    fun getEffectPlaybackVolume(effectId: Int): Int

    /**
     * 设置音效的音调
     *
     * @param effectId 音效 ID
     * @param pitch 调节的音调
     * @return 0: 方法调用成功，负数：方法调用失败
     */
    fun setEffectPitch(effectId: Int, pitch: Int): Int

    /**
     * 获取音效的音调
     *
     * @param effectId 音效 ID
     * @return 音效的音调
     */
    fun getEffectPitch(effectId: Int): Int

    /**
     * 开启或关闭 AI 降噪
     * @param enable true 为开启，false 为关闭
     * @return 0: 方法调用成功，负值：方法调用失败
     */
    fun enableAudioAINS(enable: Boolean): Int

    /**
     * 开关字幕
     * @param enable true 为开启，false 为关闭
     * @return 0: 方法调用成功，负值：方法调用失败
     */
    fun enableCaption(enable: Boolean): Int

    /**
     * 设置字幕翻译语言
     * @param language 字幕翻译语言
     * @return 0: 方法调用成功，负值：方法调用失败
     */
    fun setCaptionTranslationLanguage(language: NERoomCaptionTranslationLanguage): Int

    /**
     * 获取 NTP 时间与本地时间的差值
     * @return 时间差，以毫秒为单位。
     */
    fun getNtpTimeOffset(): Long

    /**
     * 开启或关闭外部视频源。
     * @note
     * 开启外部视频源后，通过调用 pushExternalVideoFrame 方法将视频数据发送出去
     * @return
     * 0: 方法调用成功
     * <0: 方法调用失败
     */
    fun setExternalVideoSource(enable: Boolean): Int

    /**
     * 推送外部视频帧
     * @return
     * 0: 方法调用成功
     * <0: 方法调用失败
     */
    fun pushExternalVideoFrame(frame: NERoomVideoFrame): Int

    /**
     * 发送 SEI（Supplemental Enhancement Information，补充增强信息）消息
     * @note
     * SEI 是随着视频画面或编码流一起发送的信息数据包，作为视频流的一部分发送到远端，不会影响视频画面本身。
     */
    fun sendSEIMsg(message: String)

    /**
     * 启用加密
     */
    fun enableEncryption(
        config: String?,
        mode: NEEncryptionMode = NEEncryptionMode.GMCryptoSM4ECB
    ): Int

    /**
     * 禁用加密
     */
    fun disableEncryption(): Int

    /**
     * 开启或关闭音视频流对齐
     * @param isAligned true 表示开启对齐，false 表示关闭对齐。
     */
    fun setStreamAlignmentProperty(isAligned: Boolean)

    /**
     * 开始媒体流中继，即开始跨频道媒体流转发
     */
    fun startChannelMediaRelay(callback: NECallback<Unit>? = null)

    /**
     * 停止媒体流中继，即停止跨频道媒体流转发
     */
    fun stopChannelMediaRelay(): Int

    /**
     * 启用或禁用媒体发布
     */
    fun enableMediaPub(channelName: String, type: Int, enable: Boolean): Int

    /**
     * 启用或禁用媒体发布
     */
    fun enableMediaPub(type: Int, enable: Boolean): Int
}

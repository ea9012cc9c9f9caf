package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

import java.nio.ByteBuffer;

/**
 * Native code calls each method here by its exact name and JNI signature. Renaming a method,
 * changing a parameter type or reordering parameters breaks that lookup, so mixed-case names such
 * as OnLocalVideoRenderSizeChanged and OnRejoinStart must stay as they are.
 */
@Keep
public interface LiteSDKEngineSink {

    /**
     * 本地视频渲染尺寸发生变化回调
     *
     * @param width  宽
     * @param height 高
     * @param mediaType 类型
     */
    @CalledByNative
    void OnLocalVideoRenderSizeChanged(int width, int height, int mediaType);

    /**
     * 错误回调。
     *
     * @param errorCode 错误码
     */
    @CalledByNative
    void onError(int errorCode);

    /**
     * 警告的回调
     *
     * @param warnCode 警告码
     */
    @CalledByNative
    void onWarning(int warnCode);

    /**
     * 加入频道的结果的回调。
     *
     * @param result    加入频道的结果，成功为0。
     * @param channelId 频道id。
     * @param audioUid  音频uid。
     * @param elapsed   加入频道的耗时。
     * @param joinTimestamp 时间戳
     * @param uniqueJoinTag uniqueJoinTag
     * @param customInfo 用户自定义信息
     */
    @CalledByNative
    void onJoin(int result, long channelId, long audioUid, int elapsed, long joinTimestamp, long uniqueJoinTag, String customInfo);
    /**
     * 离开频道的结果的回调。
     *
     * @param reason    离开频道的原因。
     * @param elapsed  离开频道耗时。
     */
    @CalledByNative
    void onLeave(int reason, long elapsed);

    /**
     * 远端用户打开声音轨的回调
     *
     * @param uid         用户 ID
     * @param auxiliary 辅流标记
     * @param mediaType 类型
     */
    @CalledByNative
    void onUserAudioStart(long uid,boolean auxiliary, int mediaType);

    /**
     * 远端用户关闭声音轨的回调
     *
     * @param uid         用户 ID
     * @param mediaType 类型
     */
    @CalledByNative
    void onUserAudioStop(long uid, int mediaType);


    /**
     * 收到此回调时，说明远端用户开启了麦克风或终止发送麦克风
     *
     * @param uid   用户 ID
     * @param muted 是否禁音，true= 关闭，false= 打开
     * @param mediaType 类型
     */
    @CalledByNative
    void onUserAudioMute(long uid, boolean muted, int mediaType);

    /**
     * 远端用户打开视频轨的回调
     *
     * @param uid         用户 ID
     * @param width       视频的宽度，单位为像素
     * @param height      视频的高度，单位为像素
     * @param available true：有视频轨并且播放，false：没有视频轨
     * @param maxProfile 最高分辨率
     */
    @CalledByNative
    void onUserVideoStart(long uid, int width, int height, boolean auxiliary, int maxProfile, boolean available);

    /**
     * 远端用户关闭视频轨的回调
     *
     * @param uid         用户 ID
     */
    @CalledByNative
    void onUserVideoStop(long uid, int available);

    /**
     * 远端用户视频流大小发生改变的回调。
     *
     * @param uid    用户 ID
     * @param width  宽
     * @param height 高
     * @param type   视频流类型
     */
    @CalledByNative
    void OnVideoReceiveSizeChanged(long uid, int width, int height, int type);

    /**
     * 远端用户开启或停止发送视频的回调。
     *
     * @param uid   用户 ID
     * @param muted 是否停止发送
     * @param type 视频流类型
     */
    @CalledByNative
    void onUserVideoMute(long uid, boolean muted, int type);


    /**
     * 远端用户音量提示回调。
     *
     * @param totalVolume  音量信息。
     */
    @CalledByNative
    void onRemoteAudioVolumeIndication(LiteSDKAudioVolumeInfo[] volumeArray, long totalVolume);


    /**
     * 本地用户首次接收音频数据的回调
     */
    @CalledByNative
    void onUserFirstAudioDataReceived(long uid, int type);

    /**
     * 本地用户首次解码音频数据的回调
     */
    @CalledByNative
    void onUserFirstAudioFrameDecoded(long uid, int type);

    /**
     * 本地用户首次接收视频数据的回调
     */
    @CalledByNative
    void onUserFirstVideoDataReceived(long uid, int type);

    /**
     * 本地用户首次接收并解码视频数据的回调
     *
     * @param width  视频宽
     * @param height 视频高
     */
    @CalledByNative
    void onUserFirstVideoFrameDecoded(long uid, int width, int height, int type);

    /**
     * 远端用户加入房间时的回调
     *
     * @param uid      用户ID，标识符。
     * @param userName 用户名称
     * @param type 用户标记
     */
    @CalledByNative
    void onUserJoin(long uid, String userName,String type);

    /**
     * 远端用户离开房间时的回调
     *
     * @param uid      用户ID，标识符。
     * @param reason  用户离开的原因。
     * @param type 用户标记
     */
    @CalledByNative
    void onUserLeave(long uid, int reason,String type);

    /**
     * 录音设备或播放设备发生改变后的回调。
     *
     * @param deviceName 设备名
     * @param deviceId   设备ID
     * @param deviceType 设备类型
     */
    @CalledByNative
    void OnAudioDeviceStateChanged(String deviceName, int deviceId, int deviceType);

    /**
     * 音频设备错误回调。
     *
     * @param deviceName 设备名
     * @param deviceId   设备ID
     * @param deviceType 设备类型
     */
    @CalledByNative
    void OnAudioDeviceError(String deviceName, int deviceId, int deviceType);


    /**
     * result is a long here but an int in OnRejoin. Each type is part of its own native signature,
     * so the two must not be unified.
     */
    @CalledByNative
    void OnRejoinStart(long result, long rejoinInterval);

    @CalledByNative
    void OnRejoin(int result, long elapsed, long lastMileDelay);

    /**
     * Reports the result code of the API named by api, together with errInfo text. The three
     * arguments keep this order in the native call.
     */
    @CalledByNative
    void onApiCallExecuted(String api, int result, String errInfo);

    /**
     * 语音开启时是否有啸叫回调
     * @param hasHowling 是否有啸叫.
     */
    @CalledByNative
    void onAudioHasHowling(boolean hasHowling);

    /**
     * 音频录制状态检测回调
     *
     * @param code     录制状态码
     * @param filePath 录音文件路径
     */
    @CalledByNative
    void onAudioRecording(int code, String filePath);

    /**
     * 本地音频首帧发送状态回调。
     *
     * @param type 音频类型
     */
    @CalledByNative
    void onLocalAudioFirstPacketSent(int type);

    /**
     * 网络类型发生变化的回调。
     *
     * @param type    当前网络连接的类型。
     */
    @CalledByNative
    void onNetworkTypeChanged(int type);

    /**
     * 弱网时发布流回退或恢复的回调
     *
     * @param isFallbackOrRecover 是否回退
     * @param isPublish 是否推流
     */
    @CalledByNative
    void onPublishFallbackToAudioOnly(boolean isFallbackOrRecover,boolean isPublish);

    /**
     * 权限密钥即将过期的回调
     */
    @CalledByNative
    void onPermissionKeyWillExpire();

    /**
     * 音效播放结束回调
     *
     * @param id  音效id
     */
    @CalledByNative
    void onAudioEffectFinished(int id);

    /**
     * 音效播放进度回调
     *
     * @param id  音效id
     * @param timeStampMS 现在音效播放的进度
     */
    @CalledByNative
    void onAudioEffectTimestampUpdate(int id, long timeStampMS);

    /**
     * 音频混音状态回调
     *
     * @param reasonCode 混音状态
     * @param stateCode 错误码
     */
    @CalledByNative
    void onAudioMixingStateChanged(int reasonCode, int stateCode);


    /**
     * 当前音乐播放进度回调
     *
     * @param timeStamp  进度（ms）
     */
    @CalledByNative
    void onAudioMixingTimestampUpdate(long timeStamp);

    /**
     * 切换频道的回调
     *
     * @param channelId 频道id
     * @param result    结果
     * @param extra   extra
     */
    @CalledByNative
    void onSwitchChannel(String channelId, int result, String extra);

    /**
     * 本地视频水印状态回调
     * @param streamIndex 流索引
     * @param code 状态码
     */
    @CalledByNative
    void onLocalVideoEncoderWatermarkState(int streamIndex, int code);

    /**
     * 本地摄像头曝光区域变化回调
     *
     * @param left 区域左边界值
     * @param top 区域上边界值
     * @param right 区域右边界值
     * @param bottom 区域下边界值
     */
    @CalledByNative
    void onCameraExposureChanged(int left, int top, int right, int bottom);

    /**
     * 本地摄像头对焦区域变化回调
     *
     * @param left 区域左边界值
     * @param top 区域上边界值
     * @param right 区域右边界值
     * @param bottom 区域下边界值
     */
    @CalledByNative
    void onCameraFocusChanged(int left, int top, int right, int bottom);

    /**
     * 频道状态回调
     *
     * @param succeed  结果
     * @param state 状态
     */
    @CalledByNative
    void onChannelStateChanged(int succeed, int state);


    /**
     * taskId and pushUrl identify the push task whose int state changed.
     */
    @CalledByNative
    void onLiveStreamState(String taskId,String pushUrl, int state);

    /**
     * 权限密钥更新回调
     *
     * @param result     结果
     * @param uid        uid
     * @param operation  操作
     */
    @CalledByNative
    void onUpdatePermissionKey(int result, String uid, long operation);

    /**
     * 通知用户角色信息
     *
     * @param userId   用户 userId
     * @param role     用户 role
     */
    @CalledByNative
    void onUserRoleChanged(int userId, int role);

    /**
     * reason arrives as an int code next to the enabled flag.
     */
    @CalledByNative
    void onVirtualBackgroundSourceEnabled(boolean enabled, int reason);

    /**
     *媒体权限变化回调。
     *
     * @param audio true表示有权限；false表示没有权限。
     * @param video true表示有权限；false表示没有权限。
     */
    @CalledByNative
    void onMediaRightDidChanged(boolean audio,boolean video);

    /**
     * userId is a long here, whereas onUserRoleChanged takes an int userId. The message arrives
     * already as a String.
     */
    @CalledByNative
    void onReceiveSEIMessage(long userId, String  message);

    /**
     * 音频路由变化
     *
     * @param routing  路由变化
     */
    @CalledByNative
    void onAudioDeviceRoutingChanged(int routing);

    @CalledByNative
    void onSubscribeFallbackToAudioOnly( long uid,boolean fallback,boolean isVideo);

    /**
     * 跨房连麦转发状态回调。
     *
     * @param event 连麦状态。参考LiteSDKMediaRelayState
     */
    @CalledByNative
    void OnMediaRelayStateDidChange(int event, String channelName, long uid);

    /**
     * 跨房连麦事件回调。
     *
     * @param code 事件码
     * @param error 错误码
     */
    @CalledByNative
    void OnMediaRelayDidReceiveEvent(int code, int error, String channelName, long uid);

    @CalledByNative
    void onUserDataStart(long uid);

    @CalledByNative
    void onUserDataStop(long uid);

    /**
     * Carries only the uid, with no state value attached.
     */
    @CalledByNative
    void onUserDataStateChanged(long uid);

    /**
     * The byte count arrives separately as bufferSize. Bound reads by it rather than assuming the
     * buffer's position or limit match it.
     */
    @CalledByNative
    void onUserDataReceiveMessage(long uid, ByteBuffer byteBuffer, long bufferSize);

    /**
     * Only the previous amount is passed; the current amount is not part of this call.
     */
    @CalledByNative
    void onUserDataBufferedAmountChanged(long uid, long previousAmount);

    /**
     * elapsed is a long, and streamType comes before width and height. In
     * onUserFirstVideoFrameDecoded the type comes last instead.
     */
    @CalledByNative
    void onUserFirstVideoFrameRender(long uid, int streamType, int width, int height, long elapsed);

    @CalledByNative
    void onDisconnect(int reason);

    @CalledByNative
    void onLabFeatureCallback(String key, String param);

    /**
     * The local volume comes with vadFlag in one call. Unlike onRemoteAudioVolumeIndication, there
     * is no per-user array.
     */
    @CalledByNative
    void onLocalAudioVolumeIndication(int volume, boolean vadFlag);

    /**
     * The success callback takes no arguments; only onPushStreamingReconnecting carries an int
     * reason.
     */
    @CalledByNative
    void onPushStreamingReconnectedSuccess();

    @CalledByNative
    void onPushStreamingReconnecting(int reason);

    /**
     * Only the start callback carries a channelId; onStopPushStreaming passes just the result.
     */
    @CalledByNative
    void onStartPushStreaming(int result, long channelId);

    @CalledByNative
    void onStopPushStreaming(int result);

    /**
     * Video device callbacks identify the device by a String deviceId, whereas the audio device
     * callbacks pass an int deviceId plus a name.
     */
    @CalledByNative
    void onVideoDeviceError(String deviceId, int error);

    @CalledByNative
    void onVideoDeviceStateChanged(String deviceId, int state);

}

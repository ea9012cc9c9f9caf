package com.netease.lava.nertc.sdk.channel;

import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Handler;

import com.netease.lava.api.IVideoRender;
import com.netease.lava.nertc.sdk.NERtcDataExternalFrame;
import com.netease.lava.nertc.sdk.NERtcExternalVideoRenderer;
import com.netease.lava.nertc.sdk.NERtcFeatureType;
import com.netease.lava.nertc.sdk.NERtcJoinChannelOptions;
import com.netease.lava.nertc.sdk.NERtcMediaRelayParam;
import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.audio.NERtcDistanceRolloffModel;
import com.netease.lava.nertc.sdk.audio.NERtcPositionInfo;
import com.netease.lava.nertc.sdk.audio.NERtcRangeAudioMode;
import com.netease.lava.nertc.sdk.audio.NERtcSpatializerRenderMode;
import com.netease.lava.nertc.sdk.audio.NERtcSpatializerRoomProperty;
import com.netease.lava.nertc.sdk.encryption.NERtcEncryptionConfig;
import com.netease.lava.nertc.sdk.live.AddLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.DeleteLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamTaskInfo;
import com.netease.lava.nertc.sdk.live.UpdateLiveTaskCallback;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.video.NERtcCameraCaptureConfig;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig;
import com.netease.lava.nertc.sdk.video.NERtcTakeSnapshotCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

import java.util.HashMap;

/**
 * 频道功能接口，可以完成频道加入，音视频设置等功能
 */
public abstract class NERtcChannel {

  /**
   * 设置回调
   *
   * @param callback 回调Callback
   */
  public abstract void setChannelCallback(NERtcChannelCallback callback);

  /**
   * 设置回调Handler
   *
   * @param handler 回调线程Handler
   */
  public abstract void setChannelCallbackHandler(Handler handler);

  /**
   * 释放资源
   */
  public abstract void release();

  /**
   * 设置用户角色
   *
   * @param role 角色
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int setClientRole(int role);

  /**
   * 使用 channelName 加入音视频通话
   *
   * @param channelName 要加入的频道名称
   * @return 0 方法执行成功; 其他: 方法调用失败。
   * 注意 加入频道成功后，会收到 onJoinChannel 回调。
   */
  public abstract int joinChannel(String channelName);

  /**
   * 使用 channelName 加入音视频通话
   *
   * @param channelName 要加入的频道名称
   * @param uid         用户自定义id
   * @param options     高级频道设置
   * @return 0 方法执行成功; 其他: 方法调用失败。
   * 注意 加入频道成功后，会收到 onJoinChannel 回调。
   */
  public abstract int joinChannel(String channelName, long uid, NERtcJoinChannelOptions options);

  /**
   * 使用 channelName 加入音视频通话
   *
   * @param channelName 要加入的频道名称
   * @param uid         用户自定义id
   * @return 0 方法执行成功; 其他: 方法调用失败。
   * 注意 加入频道成功后，会收到 onJoinChannel 回调。
   */
  public abstract int joinChannel(String channelName, long uid);

  /**
   * 离开当前频道
   */
  public abstract int leaveChannel();

  /**
   * 获取当前频道连接状态
   */
  public abstract int getConnectionState();

  /**
   * 设置频道场景
   *
   * @param channelProfile 频道场景
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int setChannelProfile(int channelProfile);

  /**
   * 设置统计信息观测器
   *
   * @param observer 统计信息观测器
   */
  public abstract void setStatsObserver(NERtcStatsObserver observer);

  /**
   * 启用说话音量大小提示。
   *
   * @param enable     是否开启
   * @param interval   触发间隔(ms)
   * @param enableVad  是否开启本地人声检测
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int enableAudioVolumeIndication(boolean enable, int interval, boolean enableVad);

  /**
   * 设置 channel 上传数据的类型
   *
   * @param mediaType 媒体类型
   * @param enabled   true 允许  false 禁止
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int enableMediaPub(int mediaType, boolean enabled);

  /**
   * 开启频道数据
   *
   * @param enabled 是否开启
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int enableLocalData(boolean enabled);

  /**
   * 更新用户自身频道权限通行秘钥。
   *
   * @param key 权限通行秘钥
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int updatePermissionKey(String key);

  /**
   * Takes a bare int, so the type does not limit the value. Which options are accepted is up to
   * the implementation, and the int result is its status code.
   */
  public abstract int setRemoteSubscribeFallbackOption(
      int option);

  /**
   * Also takes a bare int with no compile-time range. This setting is separate from the remote
   * subscribe option above, and setting one does not change the other here.
   */
  public abstract int setLocalPublishFallbackOption(
      int option);

  /**
   * 启用媒体流加密。
   *
   * @param enabled 是否启用加密
   * @param config  加密配置
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int enableEncryption(boolean enabled, NERtcEncryptionConfig config);

  /**
   * 订阅房间内单个用户的音频流。
   *
   * @param uid        目标用户 ID
   * @param subscribed 是否订阅用户的音频流
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int subscribeRemoteAudioStream(long uid, boolean subscribed);

  /**
   * 设置要接收的音频流黑名单
   *
   * @param uidList 不希望接收的音频流用户列表
   * @param mode    音频流类型
   * @return 0: 方法调用成功; 其他: 方法调用失败
   */
  public abstract int setSubscribeAudioBlocklist(long[] uidList, NERtcAudioStreamType mode);

  /**
   * 设置要接收的音频流白名单
   *
   * @param uidList 要接收的音频流用户列表
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int setSubscribeAudioAllowlist(long[] uidList);

  /**
   * 开启/关闭所有房间内远端语音流的接收
   *
   * @param subscribed 是否订阅所有远端音频流
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int subscribeAllRemoteAudioStreams(boolean subscribed);

  /**
   * 订阅房间内单个用户的音频辅流。
   *
   * @param uid        目标用户 ID
   * @param subscribed 是否订阅用户的音频辅流
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int subscribeRemoteSubStreamAudio(long uid, boolean subscribed);

  /**
   * 开启或关闭本地音频主流的发送
   *
   * @param mute 是否静音本地音频主流
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int muteLocalAudioStream(boolean mute);

  /**
   * 开启或关闭本地音频辅流的发送
   *
   * @param mute 是否静音本地音频辅流
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int muteLocalSubStreamAudio(boolean mute);

  /**
   * 开启或关闭本地语音采集和发送。
   * 该方法通过主流开启或关闭本地语音设备采集，并将采集到的音频往房间里发送。
   *
   * @param enabled 是否启用本地语音采集
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int enableLocalAudio(boolean enabled);

  /**
   * 开启或关闭本地音频辅流的采集和发送。
   *
   * @param enabled 是否启用本地音频辅流
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int enableLocalSubStreamAudio(boolean enabled);

  /**
   * 开启或关闭空间音效
   *
   * @param enable      是否开启
   * @param applyToTeam 是否应用于队伍
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int enableSpatializer(boolean enable, boolean applyToTeam);

  /**
   * 初始化空间音效
   *
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int initSpatializer();

  /**
   * 开启房间音效反射
   *
   * @param enable 是否开启
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int enableSpatializerRoomEffects(boolean enable);

  /**
   * 设置空间音效的房间属性
   *
   * @param roomProperty 房间属性
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int setSpatializerRoomProperty(NERtcSpatializerRoomProperty roomProperty);

  /**
   * 设置空间音效的渲染模式
   *
   * @param renderMode 渲染模式
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int setSpatializerRenderMode(NERtcSpatializerRenderMode renderMode);

  /**
   * 开启或关闭声卡采集
   *
   * @param enable                  是否开启
   * @param data                    录屏请求onActivityResult回调结果
   * @param mediaProjectionCallback 录屏回调
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int enableLoopbackRecording(boolean enable, Intent data, MediaProjection.Callback mediaProjectionCallback);

  /**
   * 调节本频道的播放音量
   *
   * @param volume 播放音量
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int adjustChannelPlaybackSignalVolume(int volume);

  /**
   * 调节声卡采集音量
   *
   * @param volume 声卡采集音量
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int adjustLoopBackRecordingSignalVolume(int volume);

  /**
   * 调节某个远端用户的播放音量
   *
   * @param uid    对端用户id
   * @param volume 本地播放音量
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int adjustUserPlaybackSignalVolume(long uid, int volume);

  /**
   * 设置本地音频只能被指定的远端用户订阅
   *
   * @param uids 可以订阅本地音频的用户列表
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int setAudioSubscribeOnlyBy(long[] uids);

  /**
   * 设置空间音效的语音范围
   *
   * @param horizontal    水平范围
   * @param vertical      垂直范围
   * @param distanceModel 距离衰减模型
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int setAudioRecvRange(int horizontal, int vertical, NERtcDistanceRolloffModel distanceModel);

  /**
   * 开启或关闭双流模式
   *
   * @param enable  是否开启双流模式
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int enableDualStreamMode(boolean enable);

  /**
   * 设置远端用户音频流为高优先级
   *
   * @param enable 是否设置为高优先级
   * @param uid    远端用户 ID
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int setRemoteHighPriorityAudioStream(boolean enable, long uid);

  /**
   * 开启或关闭指定类型的本地视频流的发送
   *
   * @param muted      是否屏蔽本地视频的发送
   * @param streamType 流类型
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int muteLocalVideoStream(boolean muted, NERtcVideoStreamType streamType);

  /**
   * 切换前后摄像头
   *
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int switchCamera();

  /**
   * This overload carries no NERtcVideoStreamType, so the implementation decides which stream it
   * configures. When more than one video stream is driven, use the two-argument form below to name
   * the stream.
   */
  public abstract int setCameraCaptureConfig(
      NERtcCameraCaptureConfig config);

  /**
   * Typed form of the camera capture setting. Both arguments are handed to the implementation as
   * references, so null handling for either is not defined at this level.
   */
  public abstract int setCameraCaptureConfig(NERtcCameraCaptureConfig config,
                                             NERtcVideoStreamType type);

  /**
   * Like the camera overload above, this form names no stream, so which stream it targets is up to
   * the implementation. Prefer the typed overload when main and sub streams are configured
   * separately.
   */
  public abstract int setLocalVideoConfig(
      NERtcVideoConfig config);

  /**
   * Typed form of the local video setting. The config type matches the one-argument form, so the
   * two overloads differ only in which stream is addressed.
   */
  public abstract int setLocalVideoConfig(
      NERtcVideoConfig config, NERtcVideoStreamType type);


  /**
   * 开启或关闭本地视频采集与发送
   *
   * @param enable 是否启用本地视频
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int enableLocalVideo(boolean enable);

  /**
   * 开启或关闭指定类型的本地视频采集与发送
   *
   * @param enable     是否启用本地视频
   * @param streamType 流类型
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int enableLocalVideo(NERtcVideoStreamType streamType, boolean enable);

  /**
   * 开启或关闭本地视频的发送。
   *
   * @param muted 是否屏蔽本地视频的发送
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int muteLocalVideoStream(boolean muted);

  /**
   * 订阅房间内单个用户的视频流。
   *
   * @param uid        目标用户 ID
   * @param type       视频流类型
   * @param subscribed 是否订阅用户的视频流
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int subscribeRemoteVideoStream(long uid,
                                                 NERtcRemoteVideoStreamType type, boolean subscribed);

  /**
   * 订阅房间内单个用户的视频辅流。
   *
   * @param uid        目标用户 ID
   * @param subscribed 是否订阅用户的视频辅流
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int subscribeRemoteSubStreamVideo(long uid, boolean subscribed);

  /**
   * 设置本地预览画布
   *
   * @param render    控件绘制
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int setupLocalVideoCanvas(IVideoRender render);

  /**
   * 设置本地辅流预览画布
   *
   * @param render    控件绘制
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int setupLocalSubStreamVideoCanvas(IVideoRender render);

  /**
   * 设置远端预览画布
   *
   * @param render    控件绘制
   * @param remoteUid 远端用户的 uid
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int setupRemoteVideoCanvas(IVideoRender render, long remoteUid);

  /**
   * 设置房间内远端辅流用户的画面绘制选项。
   *
   * @param render    控件绘制
   * @param remoteUid 远端用户的 uid
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int setupRemoteSubStreamVideoCanvas(IVideoRender render, long remoteUid);

  /**
   * 设置是否使用外部视频源
   *
   * @param streamType 流类型
   * @param enable     是否使用外部视频源
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int setExternalVideoSource(NERtcVideoStreamType streamType, boolean enable);

  /**
   * This form names no stream, unlike the overload above that takes NERtcVideoStreamType. Which
   * stream it switches to an external source is up to the implementation.
   */
  public abstract int setExternalVideoSource(boolean enable);


  /**
   * The position is a bare int, so the type does not restrict it. switchCamera() above takes no
   * argument. This variant chooses a position instead of toggling.
   */
  public abstract int switchCameraWithPosition(int position);

  /**
   * 开始屏幕共享，采集屏幕内容作为视频辅流。
   *
   * @param config                  屏幕共享码率视频配置
   * @param data                    录屏请求onActivityResult回调结果
   * @param mediaProjectionCallback 录屏回调
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int startScreenCapture(NERtcScreenConfig config,
                                         Intent data, final MediaProjection.Callback mediaProjectionCallback);

  /**
   * 停止屏幕或窗口共享
   */
  public abstract void stopScreenCapture();


  /**
   * 设置更新本地用户音源位置
   *
   * @param position 音源位置
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   * @see NERtcPositionInfo
   */
  public abstract int updateSelfPosition(NERtcPositionInfo position);

  /**
   * Takes an enum, so only its declared constants or null can be passed. What null does is left to
   * the implementation.
   */
  public abstract int setRangeAudioMode(NERtcRangeAudioMode rangeAudioMode);

  /**
   * The team id is a plain int with no range enforced by the signature, so zero and negative
   * values reach the implementation unchanged.
   */
  public abstract int setRangeAudioTeamID(int teamId);


  /******************视频snapshot ******************/

  /**
   * 截取本地用户的视频画面
   *
   * @param type     流类型
   * @param callback 截图回调
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int takeLocalSnapshot(
      NERtcVideoStreamType type, NERtcTakeSnapshotCallback callback);

  /**
   * 截取远程用户的视频画面
   *
   * @param uid      远程用户的用户 id
   * @param type     流类型
   * @param callback 截图回调
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int takeRemoteSnapshot(long uid,
                                         NERtcVideoStreamType type, NERtcTakeSnapshotCallback callback);

  /**
   * 更新跨频道媒体流转发的配置
   *
   * @param config 转发配置
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int updateChannelMediaRelay(
      NERtcMediaRelayParam.ChannelMediaRelayConfiguration config);

  /**
   * 在开始调用跨频道媒体流转发 startChannelMediaRelay() 后，
   * 你可以调用该方法停止在 SDK 内转发媒体流。
   *
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int stopChannelMediaRelay();

  /**
   * 开始跨频道媒体流转发
   *
   * @param configuration 转发配置
   * @return 0: 方法调用成功; 其他: 方法调用失败。
   */
  public abstract int startChannelMediaRelay(
      NERtcMediaRelayParam.ChannelMediaRelayConfiguration configuration);


  /**
   * 更新本地媒体优先级
   *
   * @param priority 本地媒体优先级
   * @param isAudio  是否音频流
   */
  public abstract int setLocalMediaPriority(int priority, boolean isAudio);

  /**
   * 设置远端用户的外接渲染器
   *
   * @param streamType 流类型
   * @param uid        远端用户的 uid
   * @param render     远端用户的外接渲染器
   * @return 0: 方法调用成功; 其他: 方法调用失败
   */
  public abstract int setRemoteExternalVideoRenderer(NERtcVideoStreamType streamType, long uid,
                                                     NERtcExternalVideoRenderer render);

  /**
   * 设置本地渲染
   *
   * @param type   流类型
   * @param render 外接渲染器
   */
  public abstract int setLocalExternalVideoRenderer(NERtcVideoStreamType type, NERtcExternalVideoRenderer render);

  /**
   * 添加旁路直播任务。
   * 此方法触发异步调用，结果通过 callback 返回。
   *
   * @param info     旁路直播推流任务信息
   * @param callback 添加旁路直播任务回调接口
   * @return 0: 方法调用成功; 其他：方法调用失败。
   */

  public abstract int addLiveStreamTask(NERtcLiveStreamTaskInfo info, AddLiveTaskCallback callback);

  /**
   * 移除指定的旁路直播 Task。
   * 此方法触发异步调用，结果通过 callback 返回。
   *
   * @param taskId   推流任务 ID
   * @param callback 移除旁路直播任务回调接口
   * @return 0: 方法调用成功; 其他：方法调用失败。
   */
  public abstract int removeLiveStreamTask(String taskId, DeleteLiveTaskCallback callback);


  /**
   * 修改指定的旁路直播 Task。
   * 此方法触发异步调用，结果通过 callback 返回。
   *
   * @param taskInfo 旁路直播推流任务信息
   * @param callback 更新旁路直播任务回调接口
   * @return 0: 方法调用成功; 其他：方法调用失败。
   */
  public abstract int updateLiveStreamTask(NERtcLiveStreamTaskInfo taskInfo,
                                           UpdateLiveTaskCallback callback);

  /**
   * 发送byte数据
   *
   * @param frame 发送的数据
   * @return 0 方法执行成功; 其他: 方法调用失败。
   */
  public abstract int sendData(NERtcDataExternalFrame frame);


  /**
   * 是否订阅远端的数据
   *
   * @param subscribed 是否订阅
   * @param uid        发送方用户 ID
   * @return 0 方法执行成功; 其他: 方法调用失败。
   */
  public abstract int subscribeRemoteData(boolean subscribed, long uid);

  /**
   * 获取能力服务
   *
   * @param ntype 能力类型
   */
  public abstract int getFeatureSupportedType(NERtcFeatureType ntype);

  /**
   * 获取频道名
   */
  public abstract String getChannelName();

  /**
   * 发送自定义事件
   *
   * @param event 自定义事件。 <br>
   * @param label 数据来源 <br>
   * @param custom 自定义的扩展字段 <br>
   */
  public abstract int reportCustomEvent(String event, String label,
                                        HashMap<String, Object> custom);

  /**
   * 发送SEI
   *
   * @param msg SEI 消息
   */
  public abstract int sendSEIMsg(String msg);

  /**
   * 通过指定的流类型发送SEI
   *
   * @param msg  SEI 消息
   * @param type 流类型
   */
  public abstract int sendSEIMsg(String msg, NERtcVideoStreamType type);

  /**
   * 推送外部视频帧数据。
   *
   * @param frame 外部视频帧数据
   * @return 是否推送成功
   */
  public abstract boolean pushExternalVideoFrame(NERtcVideoFrame frame);

  /**
   * Returns boolean rather than the int status code used elsewhere in this class, so a failed push
   * gives no error code. This is the stream-typed counterpart of the one-argument overload above.
   */
  public abstract boolean pushExternalVideoFrame(NERtcVideoStreamType type,
                                                 NERtcVideoFrame frame);


}

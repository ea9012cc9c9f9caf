package com.netease.lava.nertc.sdk.channel;

import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo;
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo;
import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

import java.nio.ByteBuffer;

public interface NERtcChannelCallback {

  /**
   * 客户端角色切换回调
   *
   * @param oldRole 切换前的角色
   * @param newRole 切换后的角色
   */
  void onClientRoleChange(int oldRole, int newRole);

  /**
   * 加入房间回调
   *
   * @param res       返回结果，0 表示成功。
   * @param channelId 当前加入的房间号
   * @param elapsed   加入房间耗时，单位：毫秒。
   * @param uid       用户 ID
   */
  void onJoinChannel(int res, long channelId, long elapsed, long uid);

  /**
   * 离开房间回调
   *
   * @param res 返回生效结果。
   */
  void onLeaveChannel(int res);

  /**
   * 远端用户加入房间回调
   *
   * @param userId      用户 ID。
   * @param extra       用户加入房间的附带信息
   */
  void onUserJoined(long userId, NERtcUserJoinExtraInfo extra);

  /**
   * 远端用户加入房间回调
   *
   * @param userId 用户ID
   */
  @Deprecated
  void onUserJoined(long userId);

  /**
   * 远端用户离开房间回调
   *
   * @param reason 离开原因
   * @param userId 用户ID
   * @param extra  用户离开房间的附带信息
   */
  void onUserLeave(long userId, int reason, NERtcUserLeaveExtraInfo extra);

  /**
   * 远端用户离开房间回调
   *
   * @param reason 离开原因
   * @param userId 用户ID
   */
  @Deprecated
  void onUserLeave(long userId, int reason);

  /**
   * 错误回调
   *
   * @param code 错误码。
   */
  void onError(int code);

  /**
   * 重新加入房间回调。
   *
   * @param reason    结果码
   * @param channelId 重新加入的房间Id
   */
  void onReJoinChannel(int reason, long channelId);

  /**
   * 与服务器断开连接回调
   *
   * @param res 断开原因
   */
  void onDisconnect(int res);

  /**
   * 连接状态回调
   *
   * @param state   连接状态
   * @param reason  导致连接状态变化的原因
   */
  void onConnectionStateChanged(int state, int reason);

  /**
   * MediaRelay 状态回调
   *
   * @param state       中继状态
   * @param channelName 频道名
   */
  void onMediaRelayStatesChange(int state, String channelName);

  /**
   * MediaRelay 事件回调
   *
   * @param event         中继事件
   * @param fromChannelId 来源频道
   * @param channelName   频道名
   */
  void onMediaRelayReceiveEvent(int event, int fromChannelId, String channelName);

  /**
   * 警告回调
   *
   * @param code 警告码
   */
  void onWarning(int code);

  /**
   * 远端音频流打开
   *
   * @param userId 远端用户 ID
   */
  void onUserAudioStart(long userId);

  /**
   * 远端音频流关闭
   *
   * @param userId 远端用户 ID
   */
  void onUserAudioStop(long userId);

  /**
   * 媒体权限变化回调。
   *
   * @param mute       是否被屏蔽
   * @param bSubStream 是否辅流
   */
  void onMediaRightChange(boolean mute, boolean bSubStream);

  /**
   * 本地发布流回退为音频或恢复的回调
   *
   * @param pause 是否回退
   * @param type  流类型
   */
  void onLocalPublishFallbackToAudioOnly(boolean pause, NERtcVideoStreamType type);

  /**
   * API 调用执行结果回调
   *
   * @param api     API 名称
   * @param result  执行结果
   * @param message 结果信息
   */
  void onApiCallExecuted(
      String api, int result, String message);

  /**
   * 远端订阅流回退为音频或恢复的回调
   *
   * @param userId    远端用户 ID
   * @param bFallback 是否回退
   * @param type      流类型
   */
  void onRemoteSubscribeFallbackToAudioOnly(long userId, boolean bFallback, NERtcVideoStreamType type);

  /**
   * 远端用户是否静音音频回调
   *
   * @param userId 远端用户 id
   * @param mute   是否静音
   */
  void onUserAudioMute(long userId, boolean mute);

  /**
   * 本地首帧音频
   *
   * @param type 音频流类型
   */
  void onLocalAudioFirstPacketSent(NERtcAudioStreamType type);

  /**
   * 远端首帧音频
   */
  void onFirstAudioDataReceived(long uid);

  /**
   * 远端音频辅流打开
   *
   * @param userId 远端用户 ID
   */
  void onUserSubStreamAudioStart(long userId);

  /**
   * 远端音频辅流关闭
   *
   * @param userId 远端用户 ID
   */
  void onUserSubStreamAudioStop(long userId);


  /**
   * 远端用户是否静音音频辅流回调
   *
   * @param userId 远端用户 id
   * @param mute   是否静音
   */
  void onUserSubStreamAudioMute(long userId, boolean mute);

  /**
   * 该回调方法表示本地用户已收到、且第一次成功解码对方音频流。
   *
   * @param uid 对方用户id
   */
  void onFirstAudioFrameDecoded(long uid);

  /**
   * 远端视频流打开
   *
   * @param userId 用户 ID
   * @param type   视频类型
   */
  void onUserVideoStart(long userId, int type);

  /**
   * 远端视频辅流打开
   *
   * @param userId 用户 ID
   * @param type   视频类型
   */
  void onUserSubStreamVideoStart(long userId, int type);

  /**
   * 远端视频流关闭
   *
   * @param userId 用户 ID
   */
  void onUserVideoStop(long userId);

  /**
   * Counterpart of onUserSubStreamVideoStart. Unlike the start event, it carries no type argument,
   * so a listener cannot tell from this call alone which type had been started.
   */
  void onUserSubStreamVideoStop(long userId);


  /**
   * 首帧视频解码显示回调
   *
   * @param uid    用户 ID
   * @param width  首帧视频宽
   * @param height 首帧视频高
   */
  void onFirstVideoFrameDecoded(long uid, int width, int height);

  /**
   * 远端视频大小发生改变
   *
   * @param userId     发生改变的用户 ID
   * @param streamType 流类型
   * @param width      远端视频宽度
   * @param height     远端视频高度
   */
  void onRemoteVideoSizeChanged(final long userId, NERtcVideoStreamType streamType, int width, int height);

  /**
   * 本地视频大小发生改变
   *
   * @param streamType 流类型
   * @param width      本地视频宽度
   * @param height     本地视频高度
   */
  void onLocalVideoRenderSizeChanged(NERtcVideoStreamType streamType, int width, int height);

  /**
   * 收到远端首个视频数据
   *
   * @param uid 用户 ID
   */
  void onFirstVideoDataReceived(long uid);

  /**
   * 收到远端首个视频数据
   *
   * @param streamType 流类型
   * @param uid        用户 ID
   */
  void onFirstVideoDataReceived(NERtcVideoStreamType streamType, long uid);

  /**
   * 远端用户视频静音状态变化
   *
   * @param userId    用户id
   * @param mute      是否禁视频的发送
   */
  void onUserVideoMute(long userId, boolean mute);

  /**
   * 远端用户视频静音状态变化
   *
   * @param streamType  流类型
   * @param userId      用户id
   * @param mute        是否禁视频的发送
   */
  void onUserVideoMute(NERtcVideoStreamType streamType, long userId, boolean mute);

  /**
   * 该回调方法表示本地用户已收到、且第一次成功解码对方视频流。
   *
   * @param type   流类型
   * @param uid    用户 ID
   * @param width  视频宽
   * @param height 视频高
   */
  void onFirstVideoFrameDecoded(NERtcVideoStreamType type, long uid, int width, int height);

  /**
   * 旁路推流状态变化回调
   *
   * @param taskId    推流任务 ID
   * @param pushUrl   推流地址
   * @param liveState 推流状态
   */
  void onLiveStreamState(String taskId, String pushUrl, int liveState);

  /**
   * 首帧视频内容发生渲染。
   *
   * @param uid         加入房间的用户ID。
   * @param streamType  流类型
   * @param width       视频的宽度像素。
   * @param height      视频的高度像素。
   * @param elapsed     耗时 (ms)。
   */
  void onFirstVideoFrameRender(long uid, NERtcVideoStreamType streamType, int width, int height, long elapsed);

  /**
   * 远端用户数据通道状态变化回调
   *
   * @param userId     用户id
   */
  void onUserDataStateChanged(long userId);

  /**
   * 数据缓冲区大小变化回调
   */
  void onUserDataBufferedAmountChanged(long encodedFrameId, long userID);

  /**
   * 本地说话人音量回调
   *
   * @param totalVolume 总音量值。
   */
  void onLocalAudioVolumeIndication(int totalVolume);

  /**
   * 本地说话人音量回调
   *
   * @param totalVolume 总音量值。
   * @param enableVad   本地人声检测结果
   */
  void onLocalAudioVolumeIndication(int totalVolume, boolean enableVad);

  /**
   * 远端说话人音量回调
   *
   * @param userVolumes 说话人及音量数组
   * @param totalVolume 总音量
   */
  void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] userVolumes,
                                     int totalVolume);


  /**
   * 收到远端用户数据消息回调
   *
   * @param uid     远端用户uid
   * @param data    远端用户发送的信息data
   * @param length  远端用户发送的信息length
   */
  void onUserDataReceiveMessage(long uid, ByteBuffer data, long length);

  /**
   * 远端用户开启数据通道
   *
   * @param userId   远端用户uid
   */
  void onUserDataStart(long userId);

  /**
   * 远端用户关闭数据通道
   *
   * @param userId   远端用户uid
   */
  void onUserDataStop(long userId);


  /**
   * feature设置的回调
   *
   * @param key    回调设置的key
   * @param value  回调设置的value
   */
  void onLabFeatureCallback(String key, Object value);

  /**
   * sei 消息回调
   *
   * @param userId 发送方用户 ID
   * @param seiMsg SEI 消息
   */
  void onRecvSEIMsg(long userId, String seiMsg);

  /**
   * 开始重连回调
   *
   * @param channelId 房间 ID
   * @param userId    用户 ID
   */
  void onReconnectingStart(long channelId, long userId);
}

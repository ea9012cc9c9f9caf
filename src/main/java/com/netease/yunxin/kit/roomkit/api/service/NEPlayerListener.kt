package com.netease.yunxin.kit.roomkit.api.service

import com.netease.yunxin.kit.roomkit.impl.NEPlayStreamingState

/**
 * 直播播放器监听器
 */
interface NEPlayerListener {

  /**
   * 收到 SEI 消息
   * @param player 直播播放器
   * @param message SEI消息
   */
  fun onPlayStreamingReceiveSeiMessage(player: NEPlayer, message: String) {}

  /**
   * 渲染第一帧音频
   * @param player 直播播放器
   * @param elapsed 耗时
   */
  fun onPlayStreamingFirstAudioFramePlayed(player: NEPlayer, elapsed: Long) {}

  /**
   * 直播播放首帧视频渲染
   * @param player 直播播放器
   * @param elapsed 耗时
   * @param width 视频流宽度
   * @param height 视频流高度
   */
  fun onPlayStreamingFirstVideoFrameRender(player: NEPlayer, elapsed: Long, width: Int, height: Int) {}

  /**
   * 直播播放状态改变
   * @param player 直播播放器
   * @param state 当前直播播放状态
   * @param time 状态改变附带的数值
   */
  fun onPlayStreamingStateChanged(player: NEPlayer, state: NEPlayStreamingState, time: Int) {}
}

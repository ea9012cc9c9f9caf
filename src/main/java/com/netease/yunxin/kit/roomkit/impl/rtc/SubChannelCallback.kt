/*
 * Receives events for one named sub-channel and relays them to the controller. Disconnects, errors
 * and local volume reach room listeners tagged with the channel name. Join results go to
 * notifyRtcSubChannelJoinResult, and remote volume goes to handleRemoteAudioVolumeIndication. A
 * successful leave removes the channel from myRtcSubChannels and releases its instance.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

internal class SubChannelCallback(
    private val channel: String,
    private val controller: RtcControllerImpl
) : ChannelCallbackAdapter() {

  override fun onDisconnect(reason: Int) {
    RoomLog.e("RtcControllerImpl", "onDisconnect: channel=$channel, reason=$reason")
    controller.roomListenerRegistry.notifyListeners(
        SubChannelDisconnectNotifier(
            channel,
            reason
        )
    )
  }

  override fun onError(code: Int) {
    RoomLog.e("RtcControllerImpl", "onError: channel=$channel, code=$code")
    controller.roomListenerRegistry.notifyListeners(SubChannelErrorNotifier(channel, code))
  }

  override fun onJoinChannel(result: Int, channelId: Long, elapsed: Long, extra: Long) {
    RoomLog.i(
        "RtcControllerImpl",
        "onJoinSubChannel: channel=$channel, result=$result, channelId=$channelId, " +
            "elapsed=$elapsed"
    )
    // The raw join result goes through handleResult before the controller records it for this
    // channel.
    controller.notifyRtcSubChannelJoinResult(channel, controller.handleResult(result))
  }

  override fun onLeaveChannel(result: Int) {
    RoomLog.i("RtcControllerImpl", "onLeaveSubChannel: channel=$channel, result=$result")
    // Only result 0 removes the entry, so after a failed leave the channel stays tracked and its
    // instance is not released.
    if (result == 0) {
      controller.myRtcSubChannels.remove(channel)?.instance?.release()
    }
  }

  override fun onLocalAudioVolumeIndication(volume: Int, vadFlag: Boolean) {
    controller.roomListenerRegistry.notifyListeners(
        SubChannelVolumeNotifier(
            channel,
            volume,
            vadFlag
        )
    )
  }

  override fun onRemoteAudioVolumeIndication(
      infos: Array<out NERtcAudioVolumeInfo>?,
      totalVolume: Int
  ) {
    controller.handleRemoteAudioVolumeIndication(channel, infos, totalVolume)
  }
}

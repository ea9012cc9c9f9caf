/*
 * Turns local audio on or off for one channel. A channelName equal to the controller's roomUuid
 * switches the main channel and maps getAndClearRtcError's value through handleResult. Any other
 * name is sent through invokeSubChannelApi with an EnableLocalAudioSubChannel. Both paths log and
 * return the resulting code.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

internal class EnableLocalAudioTask(
  private val channelName: String,
  private val controller: RtcControllerImpl,
  private val enable: Boolean
) : () -> Int {
  override fun invoke(): Int {
    val result =
      if (channelName == controller.roomUuid) {
        if (enable) {
          controller.enableMainChannelLocalAudio()
        } else {
          controller.disableMainChannelLocalAudio()
        }
        controller.handleResult(controller.getAndClearRtcError())
      } else {
        controller.invokeSubChannelApi(channelName, EnableLocalAudioSubChannel(enable))
      }
    RoomLog.api(
      "RtcControllerImpl", "enableLocalAudio: channel=$channelName, enable=$enable, result=$result"
    )
    return result
  }
}

/*
 * Turns local video on or off on the main channel only, with no channel name involved. It then
 * maps getAndClearRtcError's value through handleResult, logs the code and returns it.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

internal class EnableLocalVideoTask(
  private val enable: Boolean,
  private val controller: RtcControllerImpl
) : () -> Int {
  override fun invoke(): Int {
    if (enable) {
      controller.enableMainChannelLocalVideo()
    } else {
      controller.disableMainChannelLocalVideo()
    }
    val result = controller.handleResult(controller.getAndClearRtcError())
    RoomLog.api("RtcControllerImpl", "enableLocalVideo: enable=$enable, result=$result")
    return result
  }
}

/*
 * Turns publishing of one media type on or off. A channelName equal to roomUuid calls the
 * repository's enableMediaPub and maps its result through handleResult. Any other name goes
 * through invokeSubChannelApi with an EnableMediaPubSubChannel. The code is logged and returned.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

internal class EnableMediaPubTask(
  private val channelName: String,
  private val controller: RtcControllerImpl,
  private val mediaType: Int,
  private val enable: Boolean
) : () -> Int {
  override fun invoke(): Int {
    val result =
      if (channelName == controller.roomUuid) {
        controller.handleResult(controller.rtcRepository.enableMediaPub(mediaType, enable))
      } else {
        controller.invokeSubChannelApi(
          channelName, EnableMediaPubSubChannel(mediaType, enable)
        )
      }
    RoomLog.api(
      "RtcControllerImpl",
      "enableMediaPub: channel=$channelName, mediaType=$mediaType, enable=$enable, result=$result"
    )
    return result
  }
}

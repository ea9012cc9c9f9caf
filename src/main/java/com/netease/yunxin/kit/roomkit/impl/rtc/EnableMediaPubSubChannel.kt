/*
 * Function object that passes a media type and enable flag to a sub-channel's enableMediaPub and
 * returns its code.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.channel.NERtcChannel

internal class EnableMediaPubSubChannel(private val mediaType: Int, private val enable: Boolean) :
  (NERtcChannel) -> Int {
  override fun invoke(subChannel: NERtcChannel): Int {
    return subChannel.enableMediaPub(mediaType, enable)
  }
}

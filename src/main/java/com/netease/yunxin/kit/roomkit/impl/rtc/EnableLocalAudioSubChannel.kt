/*
 * Wraps a sub-channel's enableLocalAudio call as a function object that returns its integer result
 * code.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.channel.NERtcChannel

internal class EnableLocalAudioSubChannel(private val enable: Boolean) :
  (NERtcChannel) -> Int {
  override fun invoke(subChannel: NERtcChannel): Int {
    return subChannel.enableLocalAudio(enable)
  }
}

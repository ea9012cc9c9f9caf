/*
 * Reports an error code to a listener together with the name of the sub-channel that raised it.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.api.NERoomListener

internal class SubChannelErrorNotifier(private val channel: String, private val code: Int) :
    (NERoomListener) -> Unit {
  override fun invoke(notifyListeners: NERoomListener) {
    notifyListeners.onRtcChannelError(channel, code)
  }
}

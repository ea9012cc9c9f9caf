/*
 * Reports a disconnect reason to a listener together with the sub-channel's name, so listeners can
 * tell which channel dropped.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.api.NERoomListener

internal class SubChannelDisconnectNotifier(
    private val channel: String,
    private val reason: Int
) : (NERoomListener) -> Unit {
  override fun invoke(notifyListeners: NERoomListener) {
    notifyListeners.onRtcChannelDisconnect(channel, reason)
  }
}

/*
 * Reports a channel disconnect reason to a listener with a null channel name, unlike
 * SubChannelDisconnectNotifier.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.api.NERoomListener

internal class RtcDisconnectNotifier(private val reason: Int) :
    (NERoomListener) -> Unit {
  override fun invoke(notifyListeners: NERoomListener) {
    notifyListeners.onRtcChannelDisconnect(null, reason)
  }
}

/*
 * Reports an RTC error code to a listener with a null channel name, unlike
 * SubChannelErrorNotifier.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.api.NERoomListener

internal class RtcErrorNotifier(private val code: Int) :
    (NERoomListener) -> Unit {
  override fun invoke(notifyListeners: NERoomListener) {
    notifyListeners.onRtcChannelError(null, code)
  }
}

package com.netease.yunxin.kit.roomkit.api

import com.netease.lava.nertc.sdk.NERtcCallbackEx
import com.netease.lava.nertc.sdk.NERtcEx

/** The room's RTC engine and its callbacks, for global event listeners. */
interface NERtcWrapper {
  fun addRtcCallback(callback: NERtcCallbackEx)

  fun removeRtcCallback(callback: NERtcCallbackEx)

  fun getRtcEngine(): NERtcEx
}

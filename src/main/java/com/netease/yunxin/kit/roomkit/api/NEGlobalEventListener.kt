/*
 * Base listener with empty hooks for before and after RTC engine initialisation and before
 * release, per room; subclasses override only the hooks they need.
 */
package com.netease.yunxin.kit.roomkit.api

/** only used by room sdk inner */
open class NEGlobalEventListener {

  open fun beforeRtcEngineInitialize(roomUuid: String, rtcWrapper: NERtcWrapper) {}

  open fun afterRtcEngineInitialize(roomUuid: String, rtcWrapper: NERtcWrapper) {}

  open fun beforeRtcEngineRelease(roomUuid: String, rtcWrapper: NERtcWrapper) {}
}

/*
 * Wraps a listener call announcing that the RTC engine is about to be released for a room, using
 * the repository's engine.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.api.NEGlobalEventListener

internal class RTCRepositoryBeforeRelease(
    private val roomUuid: String?,
    private val repository: RTCRepository
) : (NEGlobalEventListener) -> Unit {
    override fun invoke(notifyEvent: NEGlobalEventListener) {
        // A null roomUuid is sent as an empty string, and engineWrapper is read when invoke runs,
        // not at construction.
        notifyEvent.beforeRtcEngineRelease(
            roomUuid ?: "",
            repository.engineWrapper
        )
    }
}

package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.NERtcEx

/**
 * Engine function, used to get NERtcEx of rtc engine.
 */
internal object RTCRepositoryEngineFunction : () -> NERtcEx {
    /**
     * Calls getInstance() on every invoke, so nothing is cached in this object.
     */
    override fun invoke(): NERtcEx {
        return NERtcEx.getInstance()
    }
}

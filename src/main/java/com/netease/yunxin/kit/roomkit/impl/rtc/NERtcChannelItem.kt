/*
 * Pairs an RTC channel name with its channel instance and stores the join result, so a callback
 * gets the result whether it registers before or after the join.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.channel.NERtcChannel
import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.roomkit.api.NECallback

internal class NERtcChannelItem(val channel: String, val instance: NERtcChannel) {

    private val onJoinListeners = ListenerRegistry<NECallback<Unit>>()

    private var code: Int? = null

    fun addOnJoinListener(listener: NECallback<Unit>) {
        // Once a code is stored, the listener is answered at once with a null message. Before
        // that, it waits in the registry.
        code?.let { listener.onResult(it, null, Unit) } ?: onJoinListeners.addListener(listener)
    }

    fun notifyOnJoinResult(code: Int, msg: String? = null) {
        this.code = code
        onJoinListeners.notifyListeners { onResult(code, msg, Unit) }
        // Clearing after notifying means each waiting listener is called once. Later listeners are
        // answered from the stored code, which a second notify call overwrites.
        onJoinListeners.clear()
    }
}

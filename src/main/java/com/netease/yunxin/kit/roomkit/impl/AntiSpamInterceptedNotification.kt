/*
 * Wraps an intercepted-message event as a function over a listener, so the one stored value can be
 * applied to each NERoomListener it is given.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.api.model.NEYidunAntiSpamRes

internal class AntiSpamInterceptedNotification(
    private val messageUuid: String,
    private val antiSpamRes: NEYidunAntiSpamRes
) : (NERoomListener) -> Unit {
    override fun invoke(listener: NERoomListener) {
        listener.onAntiSpamMessageIntercepted(messageUuid, antiSpamRes)
    }
}

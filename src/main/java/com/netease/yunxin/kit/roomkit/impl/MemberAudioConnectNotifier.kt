/*
 * Passes a member's audio-connect state change straight to a listener.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.AudioConnectedChange
import com.netease.yunxin.kit.roomkit.impl.model.MemberPropertyChangeEvent

internal class MemberAudioConnectNotifier(private val evt: MemberPropertyChangeEvent) :
    (NERoomListener) -> Unit {
    /**
     * evt must be an AudioConnectedChange; its newValue goes out unchanged with the event's source
     * member.
     */
    override fun invoke(listener: NERoomListener) = listener.onMemberAudioConnectStateChanged(evt.source,
        (evt as AudioConnectedChange).newValue)
}

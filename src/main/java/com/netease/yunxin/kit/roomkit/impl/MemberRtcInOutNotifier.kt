/*
 * Maps one member's RTC channel join or leave change to the matching listener callback.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.MemberPropertyChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.RtcInOutStateChange

internal class MemberRtcInOutNotifier(private val evt: MemberPropertyChangeEvent) :
    (NERoomListener) -> Unit {
    override fun invoke(listener: NERoomListener) {
        // isJoined true calls the join callback and false the leave callback; either way the
        // source member is wrapped in a single-element list.
        if ((evt as RtcInOutStateChange).isJoined) {
            listener.onMemberJoinRtcChannel(listOf(evt.source))
        } else {
            listener.onMemberLeaveRtcChannel(listOf(evt.source))
        }
    }
}

/*
 * Forwards a change to a member's ext value to a listener.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.MemberExtChange
import com.netease.yunxin.kit.roomkit.impl.model.MemberPropertyChangeEvent

internal class MemberExtNotifier(private val evt: MemberPropertyChangeEvent) :
    (NERoomListener) -> Unit {
    /**
     * evt must be a MemberExtChange; the listener gets the source member and only the new value,
     * not the old one.
     */
    override fun invoke(listener: NERoomListener) =
        listener.onMemberExtChanged(
            evt.source,
            (evt as MemberExtChange).newValue
        )
}

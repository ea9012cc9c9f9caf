/*
 * Notifies a room listener of a member's name change, using the event's source as the member and
 * passing the given new name and operator.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.api.NERoomMember
import com.netease.yunxin.kit.roomkit.impl.model.MemberPropertyChangeEvent

internal class MemberNameNotifier(val evt: MemberPropertyChangeEvent, val newName: String, val operateBy: NERoomMember?) : (NERoomListener) -> Unit {
      override operator fun invoke(listener: NERoomListener) {
        // operateBy may be null and is passed to the listener unchanged.
        listener.onMemberNameChanged(evt.source, newName, operateBy)
      }
}

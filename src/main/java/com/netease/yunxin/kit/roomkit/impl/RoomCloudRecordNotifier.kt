/*
 * Maps a cloud record change onto a start or stop state for the listener. It also passes the
 * member who changed recording, found through the shared room data rather than the event.
 */
package com.netease.yunxin.kit.roomkit.impl

import android.text.TextUtils
import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.api.NERoomMember
import com.netease.yunxin.kit.roomkit.api.model.NERoomCloudRecordState
import com.netease.yunxin.kit.roomkit.impl.model.RoomCloudRecordChange
import com.netease.yunxin.kit.roomkit.impl.model.RoomInfoChangeEvent

internal class RoomCloudRecordNotifier(
    private val impl: RoomContextImpl,
    private val evt: RoomInfoChangeEvent,
) : (NERoomListener) -> Unit {
    override fun invoke(listener: NERoomListener) {
        // Reads whatever operator id roomData holds when invoked. An id missing from uid2members
        // yields a null member.
        val member: NERoomMember? =
            impl.roomData.uid2members[impl.roomData.cloudRecordStateOperator]
        // TextUtils.isEmpty treats null and "" alike, so an absent value means stopped and any
        // non-empty value means started.
        if (TextUtils.isEmpty((evt as RoomCloudRecordChange).newValue)) {
            listener.onRoomCloudRecordStateChanged(NERoomCloudRecordState.RECORDING_STOP, member)
        } else {
            listener.onRoomCloudRecordStateChanged(NERoomCloudRecordState.RECORDING_START, member)
        }
    }
}

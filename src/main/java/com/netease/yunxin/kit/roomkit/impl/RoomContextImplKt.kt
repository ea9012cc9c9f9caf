/*
 * Extension helpers for the room kit: one copies a join result's identifiers onto a report event,
 * and two gate controller work on isSupported().
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.corekit.report.IntervalEvent
import com.netease.yunxin.kit.roomkit.api.NEBaseController
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.onResult
import com.netease.yunxin.kit.roomkit.impl.model.JoinRoomResult
import com.netease.yunxin.kit.roomkit.impl.model.NEResultException

/**
 * Tags the event with the room uuid, archive id and RTC channel id, plus the local member's RTC
 * uid from the same join result.
 */
internal fun IntervalEvent.addCommonParams(joinInfo: JoinRoomResult) {
    addParam("roomUuid", joinInfo.room.roomUuid)
    addParam("roomArchiveId", joinInfo.room.roomArchiveId)
    addParam("channelId", joinInfo.room.rtcCid)
    addParam("rtcUid", joinInfo.member.rtcUid)
}

/**
 * Never returns false, so it can sit inside an expression; an unsupported controller throws
 * NEResultException with code -1.
 */
internal fun NEBaseController.ensureSupportedOrThrow(): Boolean =
    if (isSupported()) { true } else {
        throw NEResultException(-1, "Feature Unsupported")
    }

/**
 * Inline, so action may return from the caller; when unsupported, action never runs and a non-null
 * callback gets code -1.
 */
internal inline fun <T> NEBaseController.ensureSupportedThenRun(
    callback: NECallback<T>?,
    action: () -> Unit
) {
    if (isSupported()) {
        action.invoke()
    } else {
        callback?.onResult(-1, "Feature unsupported")
    }
}

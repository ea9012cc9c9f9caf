/*
 * Converts an internal SeatInfo into the public NESeatInfo. It copies the creator, replaces a null
 * manager list with an empty list, and maps each seat entry in its original order.
 */
package com.netease.yunxin.kit.roomkit.impl.seat

import com.netease.yunxin.kit.roomkit.api.service.NESeatInfo
import com.netease.yunxin.kit.roomkit.api.service.NESeatItem
import com.netease.yunxin.kit.roomkit.impl.model.SeatInfo

internal object SeatInfoMapper : (SeatInfo) -> NESeatInfo {
    override fun invoke(info: SeatInfo): NESeatInfo = NESeatInfo(
        info.seatCreatorUserUuid,
        info.seatManagerUserUuidList.orEmpty(),
        info.seatIndexList.map {
            // A null onSeatType is passed on as -1, and every other seat field is copied
            // unchanged.
            NESeatItem(
                it.seatIndex,
                it.status,
                it.userUuid,
                it.userName,
                it.icon,
                it.onSeatType ?: -1,
                it.updated,
                it.ext
            )
        }
    )
}

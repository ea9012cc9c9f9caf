/*
 * Converts internal seat request entries to public NESeatRequestItem objects, copying the seat
 * index, user UUID, name, icon and ext of each and keeping the list order.
 */
package com.netease.yunxin.kit.roomkit.impl.seat

import com.netease.yunxin.kit.roomkit.api.service.NESeatRequestItem
import com.netease.yunxin.kit.roomkit.impl.model.SeatRequestItem

internal object SeatRequestItemsMapper : (List<SeatRequestItem>) -> List<NESeatRequestItem> {
    override fun invoke(list: List<SeatRequestItem>): List<NESeatRequestItem> =
        list.map { NESeatRequestItem(it.seatIndex, it.userUuid, it.userName, it.icon, it.ext) }
}

/*
 * Maps each internal invitation entry to a public NESeatInvitationItem that carries only its seat
 * index and user UUID, keeping list order; an empty list yields an empty list.
 */
package com.netease.yunxin.kit.roomkit.impl.seat

import com.netease.yunxin.kit.roomkit.api.service.NESeatInvitationItem
import com.netease.yunxin.kit.roomkit.impl.model.SeatInvitationItem

internal object SeatInvitationItemsMapper : (List<SeatInvitationItem>) -> List<NESeatInvitationItem> {
    override fun invoke(list: List<SeatInvitationItem>): List<NESeatInvitationItem> = list.map {
        NESeatInvitationItem(
            it.seatIndex,
            it.userUuid
        )
    }
}

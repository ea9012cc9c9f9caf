package com.netease.yunxin.flutter.plugins.roomkit

import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.service.NESeatInvitationItem

/** Answers Dart's seat invitation list with the SDK's code, message and items. */
class SeatInvitationListCallback(
    private val result: Pigeon.Result<Pigeon.SeatInvitationListResponse>
) : NECallback<List<NESeatInvitationItem>> {
    override fun onResult(code: Int, msg: String?, data: List<NESeatInvitationItem>?) {
        val items = data.orEmpty().map {
            Pigeon.SeatInvitationItem.Builder().setIndex(it.index.toLong()).setUser(it.user).build()
        }
        result.success(
            Pigeon.SeatInvitationListResponse.Builder()
                .setCode(code.toLong())
                .setMsg(msg)
                .setSeatInvitationList(items)
                .build()
        )
    }
}

package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

/**
 * 加入黑名单事件回调
 *
 * 某成员被添加到黑名单时，本房间内收到此通知
 *
 * @param roomUuid 房间号
 * @param cmd 事件命令
 */
internal data class MemberAddToBlacklistEvent(
    override val appKey: String?,
    override val sequence: Int,
    override val snapshot: String?,
    override val roomUuid: String,
    override val cmd: Int,
    @SerializedName("data")
    val detail: MemberAddToBlacklistDetail
) : SequenceRoomEvent

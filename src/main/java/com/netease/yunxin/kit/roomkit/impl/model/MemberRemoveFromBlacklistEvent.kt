/*
 * Sequenced room event for a blacklist removal; Gson reads the JSON "data" object into the detail
 * field, and the other fields fulfil SequenceRoomEvent.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal data class MemberRemoveFromBlacklistEvent(
    override val appKey: String?,
    override val sequence: Int,
    override val snapshot: String?,
    override val roomUuid: String,
    override val cmd: Int,
    @SerializedName("data") val detail: MemberRemoveFromBlacklistDetail
) : SequenceRoomEvent

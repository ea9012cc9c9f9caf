/*
 * Models a sequenced room event for a member leaving, with Gson reading its leave details from the
 * JSON "data" field.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

/**
 * Each overridden property implements a SequenceRoomEvent member.
 */
internal data class MemberLeaveRoomEvent(
    override val appKey: String?,
    override val sequence: Int,
    override val snapshot: String?,
    override val roomUuid: String,
    override val cmd: Int,
    @SerializedName("data") val detail: MemberLeaveDetail
) : SequenceRoomEvent

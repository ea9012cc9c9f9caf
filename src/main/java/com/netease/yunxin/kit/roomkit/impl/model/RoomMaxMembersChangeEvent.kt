/*
 * Sequenced room event whose JSON "data" object is mapped by Gson into detail, which holds the new
 * member limit for the room.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class RoomMaxMembersChangeEvent(
    override val appKey: String?,
    override val sequence: Int,
    override val snapshot: String?,
    override val roomUuid: String,
    override val cmd: Int,
    @SerializedName("data") val detail: RoomMaxMembersChangeDetail
) : SequenceRoomEvent
